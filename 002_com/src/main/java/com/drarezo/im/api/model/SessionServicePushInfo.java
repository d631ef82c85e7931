/*
 * Holds one push notification for a service session as Gson fills it from JSON, and turns it into
 * display text. getSubTitle picks a localized title for a locale string such as
 * Locale.JAPAN.toString(). When no title applies, it parses the data field as a JSON object and
 * hands it to getMailNotifySubtitle when msgType is "emailnotify". ServiceInfo carries
 * ServiceTitleInfo entries keyed by locale string. Its getServiceTitle picks one for a language,
 * falling back to English and then simplified Chinese.
 */
package com.drarezo.im.api.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.JsonAdapter;
import com.drarezo.im.api.utils.ImTextUtils;

import app.eventbus.im.core.util.AppLogger;
import com.drarezo.util.AllToStringTypeAdapter;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class SessionServicePushInfo implements Serializable {

    public String title;
    /**
     * data holds a JSON object as text, which getSubTitle parses only when no title applies; Gson
     * reads it, like sid and pushId, through AllToStringTypeAdapter.
     */
    @JsonAdapter(AllToStringTypeAdapter.class)
    public String data;
    public ServiceInfo sid_info;
    public String msgType;
    public String icon;
    @JsonAdapter(AllToStringTypeAdapter.class)
    public String sid;
    public String appKey;
    @JsonAdapter(AllToStringTypeAdapter.class)
    public String pushId;
    public String title_en;
    public String title_jp;

    /**
     * Builds "from:subject" from a JSON object the caller has already checked is an object. The
     * subject prefers emailTitle and falls back to emailSubject when emailTitle is absent or
     * empty; the sender prefers emailFromName, then emailFrom. For example
     * {"emailFrom":"s","emailSubject":"Hi"} gives "s:Hi", and an object with none of the four keys
     * gives ":".
     */
    private String getMailNotifySubtitle(JsonElement je) {
        String subject = null;
        String from = null;
        JsonObject obj = je.getAsJsonObject();
        if (obj.get("emailTitle") != null) {
            subject = obj.get("emailTitle").getAsString();
        }
        if (obj.get("emailSubject") != null && TextUtils.isEmpty(subject)) {
            subject = obj.get("emailSubject").getAsString();
        }
        if (TextUtils.isEmpty(subject)) {
            subject = "";
        }
        if (obj.get("emailFromName") != null) {
            from = obj.get("emailFromName").getAsString();
        }
        if (obj.get("emailFrom") != null && TextUtils.isEmpty(from)) {
            from = obj.get("emailFrom").getAsString();
        }
        if (TextUtils.isEmpty(from)) {
            from = "";
        }
        return from + ":" + subject;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getData() {
        return data;
    }

    public String getIcon() {
        return icon;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getPushId() {
        return pushId;
    }

    public String getSid() {
        return sid;
    }

    public ServiceInfo getSidInfo() {
        return sid_info;
    }

    /**
     * Chooses title_jp, then title_en, then title by locale; only if the chosen one is empty does
     * it fall back to the data field. Any parse failure is logged and yields "" rather than
     * throwing.
     */
    public String getSubTitle(@NonNull String lang) {
        String sbTitle;
        if (ImTextUtils.equals(lang, Locale.JAPAN.toString()) && !ImTextUtils.isEmpty(title_jp)) {
            sbTitle = title_jp;
        } else if ((ImTextUtils.equals(lang, Locale.JAPAN.toString()) || ImTextUtils.equals(lang, Locale.US.toString())) && !ImTextUtils.isEmpty(title_en)) {
            sbTitle = title_en;
        } else {
            sbTitle = title;
        }

        if (!ImTextUtils.isEmpty(sbTitle)) {
            return sbTitle;
        }


        try {
            // Empty or null data has nothing to parse, so the result is "" without logging.
            if (TextUtils.isEmpty(data)) {
                return "";
            }

            // data is a JSON object whose "content" field holds the subtitle
            JsonParser parser = new JsonParser();
            JsonElement je = parser.parse(data);
            if (je != null && je.isJsonObject()) {
                if ("emailnotify".equals(msgType)) {
                    return getMailNotifySubtitle(je);
                }
                // A missing or JSON-null "content" key throws inside the try, so the caller gets
                // "" and a log entry. Data that parses to an array or primitive also ends in "".
                return je.getAsJsonObject().get("content").getAsString();
            }
        } catch (Exception e) {
            AppLogger.getInstance().e(e);
        }
        return "";
    }

    public String getTitle() {
        return title;
    }

    public String getTitleEn() {
        return title_en;
    }

    public String getTitleJp() {
        return title_jp;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSidInfo(ServiceInfo sidInfo) {
        this.sid_info = sidInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class ServiceInfo implements Serializable {
        public int clientFlag;
        public List<ServiceTitleInfo> titleAll;


        public int getClientFlag() {
            return clientFlag;
        }

        /**
         * Returns the text of the first entry whose value equals lang exactly, skipping entries
         * with empty text. Otherwise it returns the last en_US text seen, else the last zh_CN
         * text, else null. For example, lang "ja_JP" with entries zh_CN "A" and en_US "B" gives
         * "B"; with only zh_CN "A" it gives "A".
         */
        @Nullable
        public String getServiceTitle(@NonNull String lang) {
            String typeEn = null;
            String typeCN = null;
            // A null or empty titleAll returns null at once, so callers must handle a null title.
            if (titleAll == null || titleAll.isEmpty()) {
                return null;
            }
            for (ServiceTitleInfo info : titleAll) {
                if (ImTextUtils.isEmpty(info.text)) {
                    continue;
                }

                if (ImTextUtils.equals(lang, info.value)){
                    return info.text;
                }

                if (ImTextUtils.equals(info.value, Locale.US.toString())){
                    typeEn = info.text;
                } else if (ImTextUtils.equals(info.value, Locale.SIMPLIFIED_CHINESE.toString())){
                    typeCN = info.text;
                }
            }

            // Only English and simplified Chinese are fallbacks; entries for any other unmatched
            // locale are ignored.
            if (TextUtils.isEmpty(typeEn)){
                typeEn = typeCN;
            }

            return typeEn;
        }

        public List<ServiceTitleInfo> getTitleAll() {
            return titleAll;
        }

        public void setClientFlag(int clientFlag) {
            this.clientFlag = clientFlag;
        }

        public void setTitleAll(List<ServiceTitleInfo> titleAll) {
            this.titleAll = titleAll;
        }
    }

    public static class ServiceTitleInfo implements Serializable {
        public String text;
        public String value;


        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
