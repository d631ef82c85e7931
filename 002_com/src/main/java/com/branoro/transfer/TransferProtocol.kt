/*
 * Named transfer protocols; parse turns the stored names "file4", "file5" and "oss" into
 * constants, and anything else, including null, into UNKNOWN.
 */
package com.branoro.transfer

enum class TransferProtocol(var protocolName: String) {
    IMFileV4("file4"), IMFileV5("file5"), MideaOSS("oss"), UNKNOWN("unknown");

    companion object {

        @JvmStatic
        fun parse(protocol: String?): TransferProtocol {
            return when (protocol) {
                "oss" -> MideaOSS
                "file4" -> IMFileV4
                "file5" -> IMFileV5
                else -> UNKNOWN
            }
        }
    }
}
