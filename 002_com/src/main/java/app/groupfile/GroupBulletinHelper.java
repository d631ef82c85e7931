package app.groupfile;

import android.content.Context;

import androidx.annotation.Nullable;

import com.branoro.ConnectApplication;
import com.branoro.commonui.type.From;
import com.branoro.commonui.util.WebHelper;
import com.branoro.map.sdk.bean.PluginBean;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.LocaleHelper;
import com.gedc.waychat.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a group's notices, a web page of the file center (base host + group_bulletin_path): the list,
 * one notice or the editor. As for the group files, the page reads what to show from the plug-in
 * extras stored under {@link #GROUP_BULLETIN_PLUGIN}; the role ("3" a plain member) says whether it may edit.
 */
public final class GroupBulletinHelper {

    public static final String GROUP_BULLETIN_PLUGIN = "im.group.bulletin";

    private GroupBulletinHelper() {
    }

    /** The group's notice list. */
    public static void show(Context context, String sid, String role) {
        open(context, sid, null, role, "list");
    }

    /** One notice, as a notice message links to it. */
    public static void showBulletin(Context context, String sid, String bulletinId, String role) {
        open(context, sid, bulletinId, role, "detail");
    }

    /** The editor: a new notice when bulletinId is null. */
    public static void editBulletin(Context context, String sid, @Nullable String bulletinId, String role) {
        open(context, sid, bulletinId, role, "edit");
    }

    private static void open(Context context, String sid, @Nullable String bulletinId, String role, String action) {
        JSONObject json = new JSONObject();
        try {
            json.put("sid", sid);
            json.put("bulletinId", bulletinId);
            json.put("userAccount", ConnectApplication.getInstance().getUid());
            json.put("role", role);
            json.put("to", action);
            json.put("lang", LocaleHelper.getLocale(context).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        PluginBean.getInstance(context).setExtras(GROUP_BULLETIN_PLUGIN, json);
        WebHelper.intent(context).url(BuildConfigHelper.baseHost() + context.getString(R.string.group_bulletin_path))
                .from(From.WEB_NO_TITLE)
                .forceHideTitle(true)
                .start();
    }
}
