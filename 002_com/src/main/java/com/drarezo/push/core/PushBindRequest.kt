/*
 * Carries the body of a bind call: an alias, a language and a nested Android record of token,
 * model, channel, icon and current token. Both the outer request and Android can be written to a
 * Parcel and rebuilt from one, so in each class writeToParcel must write fields in the same order
 * the Parcel constructor reads them. BindInfo holds the same values but is a plain holder with no
 * parcel support.
 */
package com.drarezo.push.core

import android.os.Parcel
import android.os.Parcelable

class PushBindRequest : Parcelable {

    val alias: String?
    val lang: String?
    val android: Android?

    constructor(alias: String?, lang: String?, android: Android?) : super() {
        this.alias = alias
        this.lang = lang
        this.android = android
    }

    /**
     * Reads alias, then lang, then android, which is the order writeToParcel writes them;
     * reordering either side shifts every later value.
     */
    constructor(parcel: Parcel) {
        alias = parcel.readString()
        lang = parcel.readString()
        // Uses the Android class's own loader so the nested object can be found when unparcelled;
        // a null written by writeParcelable reads back as null.
        android = parcel.readParcelable(Android::class.java.classLoader)
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest?.writeString(alias)
        dest?.writeString(lang)
        dest?.writeParcelable(android, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Android : Parcelable {
        val token: String?
        val model: String?
        var channel_id: String? = null
        var icon: String? = null
        var cur_token: String? = null

        constructor(token: String?, model: String?) : super() {
            this.token = token
            this.model = model
        }


        constructor(parcel: Parcel) {
            token = parcel.readString()
            model = parcel.readString()
            channel_id = parcel.readString()
            icon = parcel.readString()
            cur_token = parcel.readString()
        }

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            dest?.writeString(token)
            dest?.writeString(model)
            dest?.writeString(channel_id)
            dest?.writeString(icon)
            dest?.writeString(cur_token)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Android> {
            override fun createFromParcel(parcel: Parcel): Android {
                return Android(parcel)
            }

            override fun newArray(size: Int): Array<Android?> {
                return arrayOfNulls(size)
            }
        }
    }

    class BindInfo {
        var alias: String? = null
        var lang: String? = null
        var curToken: String? = null
        val token: String?
        val model: String?
        val channelId: String?
        val icon: String?

        constructor(token: String?, model: String?, channelId: String?, icon: String?) {
            this.token = token
            this.model = model
            this.channelId = channelId
            this.icon = icon
        }
    }

    /**
     * Lets Parcel rebuild requests and arrays of them; newArray returns arrays filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<PushBindRequest> {
        override fun createFromParcel(parcel: Parcel): PushBindRequest {
            return PushBindRequest(parcel)
        }

        override fun newArray(size: Int): Array<PushBindRequest?> {
            return arrayOfNulls(size)
        }
    }
}
