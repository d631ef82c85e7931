/*
 * Holds one group type's fields plus a create flag that defaults to false.
 */
package com.drarezo.im.api.model

class GroupTypeInfo(
        var create: Boolean=false,
        
        var description: String?,
        var icon: String?,
        var id: String?,
        var name: String?,
        var type: Int?
)
