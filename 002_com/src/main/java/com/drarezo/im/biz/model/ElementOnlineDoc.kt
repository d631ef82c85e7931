/*
 * A file element extended with online-document fields. The secondary constructor builds one from
 * an existing IMElementFile.
 */
package com.drarezo.im.biz.model

import com.drarezo.im.model.IMElementFile

class ElementOnlineDoc() : IMElementFile() {
    var onlineFileId: String? = null//在线文档fileId
    var editUrl: String? = null//在线文档外链
    var fromName: String? = null//文档所属用户
    var fromAppKey: String? = null//在线文档所属应用
    var fromId: String? = null//文档所属id
    var createFileTime: Long = 0 //文档创建时间 时间戳


    /**
     * Copies only the base file fields. The online fields keep their defaults: null, and
     * createFileTime 0.
     */
    constructor(element: IMElementFile) : this() {
        fName = element.fName
        fileKey = element.fileKey
        fSize = element.fSize
        protocol = element.protocol
        bucketId = element.bucketId
        appId = element.appId
        _id = element._id
    }

}
