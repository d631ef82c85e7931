/*
 * Holds the details of one group type, with the nested Request listing type and typeId pairs to
 * query.
 */
package com.drarezo.im.api.model

class GroupTypeDetail(var description: String?,
                      var extra: String?,
                      var icon: String?,
                      var id: String?,
                      var name: String?,
                      var type: Int?,
                      var sign: String?,
                      var signColor: String?) {

    class Request(var queryInfos: List<RequestEntity>)
    class RequestEntity(var type: Int?, var typeId: String?)
}
