/*
 * Opens the avatar stream for a group described by a TeamInfo. A head URL starting with "http" is
 * fetched directly. Otherwise a URL to the group head endpoint is built from configured strings
 * and team query parameters. The OkHttpStreamFetcher is kept in the inherited fetcher field.
 */
package com.branoro.glide.model

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.drarezo.im.api.model.TeamInfo
import com.drarezo.util.StringUtils
import java.io.InputStream

internal class UrlGroupAvatarInterceptor : DefaultGroupAvatarInterceptor() {

    private fun buildAvatarUrl(context: Context): String {
        val host = StringUtils.getStringByName(context, "base_Host");
        var immApi = StringUtils.getStringByName(context, "imm_api")
        // Throws when either configured string is null or empty, so no URL is built from a missing
        // part.
        if (immApi.isNullOrEmpty() || host.isNullOrEmpty()) {
            throw IllegalArgumentException("error immApi");
        }

        // An immApi that already begins with "http", in any letter case, is returned unchanged.
        // Otherwise, for host "H" and immApi "a/", the result is "Ha/group/portrait/getGroupHead".
        if (!immApi.startsWith("http", true)) {
            immApi = host + immApi + "group/portrait/getGroupHead";
        }

        return immApi;
    }

    override fun fetchDataStream(priority: Priority, context: Context, uri: Uri, data: TeamInfo, options: Options): InputStream {
        val url: GlideUrl
        if (!TextUtils.isEmpty(data.headinfo) && data.headinfo.startsWith("http")) {//自定义了头像没有字节流流
            require(!canceled) { "request has been canceled" }
            url = GlideUrl(data.headinfo)
        } else {
            require(!canceled) { "request has been canceled" }
            val builder = Uri.parse(buildAvatarUrl(context)).buildUpon();
            builder.appendQueryParameter("teamId", data.team_id);
            // Accounts are joined by commas, so ["x", "y"] becomes "x,y". topAppkey is added only
            // when it is non-null.
            builder.appendQueryParameter("topAccount", data.topAccount?.joinToString(separator = ",") { it });
            data.topAppkey?.let {
                builder.appendQueryParameter("topAppkey", it.joinToString(separator = ",") { it });
            }
            url = GlideUrl(builder.toString())
        }
        return OkHttpStreamFetcher(OkHttpUrlLoader.Factory.getInternalClient(), url, options)
                .also { fetcher = it }
                .loadStream(priority, true)
    }

}
