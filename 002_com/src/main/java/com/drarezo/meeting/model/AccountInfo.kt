/*
 * Holds four nullable account IDs and a token, compared by reference.
 */
package com.drarezo.meeting.model

class AccountInfo(var accountId: String?, var accountToken: String?, var neAppKey: String?, var personalMeetingId: String?) {
}
