/*
 * Groups the values of a message about an online file: key, name, Long size, type, WPS id, routing
 * ids, names and body.
 */
package com.drarezo.onlinewps

data class MsgSendBean(

	val atAppkeys: List<String>,

	val atIds: List<String>,

	val fapp: String,

	val fid: String,

	val fileKey: String,

	val fileName: String,

	val fileSize: Long,

	val fileType: String,

	val fname: String,

	val push: String,

	val scene: String,

	val sid: String,

	val subType: Int,

	val toName: String,

	val toId: String,

	val type: Int,

	val fileWpsId: String,

	val body: String
)
