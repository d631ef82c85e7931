/*
 * Splits GroupAppInfo entries into added and not-added lists, both nullable.
 */
package com.branoro.map.sdk.model

class GroupAdminApps {
    var addedUserWidgets: List<GroupAppInfo>? = null
    var notAddedUserWidgets: List<GroupAppInfo>? = null
}
