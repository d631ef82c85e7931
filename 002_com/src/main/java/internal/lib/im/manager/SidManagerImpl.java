package internal.lib.im.manager;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.type.SidType;
import com.drarezo.im.api.utils.ImTextUtils;

import app.im.notice.AidConfig;

/**
 * <pre>
 *      会话号规则：
 *      单聊 0[对方]@[域]，群聊 1[群号]@[域]，域缺省为本应用的 aid；
 *      服务号 service_no_[号]，群聊聚合 group_aid，服务号聚合 sn_aid；
 *      与自己的单聊为文件传输助手，自己的 team|[账号] 为群通知。
 * </pre>
 */
public class SidManagerImpl implements SidManager {

    /** Between a user id and the app key of another app (domain), as in "0bob@appkey". */
    public static String getDifferentAppSidDelimiter() {
        return "@";
    }

    private static String domainOf(String sid) {
        int at = sid == null ? -1 : sid.lastIndexOf('@');
        return at < 0 ? "" : sid.substring(at + 1);
    }

    private static String idOf(String sid) {
        int at = sid.lastIndexOf('@');
        return sid.substring(1, at < 0 ? sid.length() : at);
    }

    @Override
    public String createUniqueSid(String targetId, String extra, String appkey) {
        // targetId is already a session id: without an app key it stays as it is, with one it
        // takes that app's domain
        if (ImTextUtils.isEmpty(targetId) || ImTextUtils.isEmpty(appkey) || targetId.lastIndexOf('@') < 0) {
            return targetId;
        }
        return targetId.substring(0, targetId.lastIndexOf('@') + 1) + appkey;
    }

    @Override
    public String getChatSid(String targetId, String userDomain) {
        return "0" + targetId + "@" + (ImTextUtils.isEmpty(userDomain) ? AidConfig.getAid() : userDomain);
    }

    @Override
    public String getCrossDomainAppkey(String sid) {
        String domain = domainOf(sid);
        return ImTextUtils.equals(domain, AidConfig.getAid()) ? "" : domain;
    }

    @Override
    public String getFileTransferSid() {
        return getChatSid(MIMClient.getUsername(), null);
    }

    @Override
    public boolean isGroupChat(String originDate) {
        return getType(originDate) == SidType.GROUPCHAT;
    }

    @Override
    public boolean isFileTransfer(String sid) {
        return !ImTextUtils.isEmpty(sid) && ImTextUtils.equals(sid, getFileTransferSid());
    }

    @Override
    public String getToId(String originDate, String userDomain) {
        if (ImTextUtils.isEmpty(originDate) || originDate.indexOf('@') < 0) {
            return originDate;
        }
        return idOf(originDate);
    }

    @Override
    public SidType getType(String originDate) {
        if (ImTextUtils.isEmpty(originDate)) {
            return SidType.CONTACT;
        }
        if (originDate.startsWith(PREFIX_SERVICE_NO)) {
            return SidType.SERVICE_NO;
        }
        if (originDate.startsWith(C_SID_GROUP_AID)) {
            return SidType.GROUP_AID;
        }
        if (originDate.startsWith(C_SID_SN_AID)) {
            return SidType.SN_AID;
        }
        if (ImTextUtils.equals(originDate, AidConfig.sessionId(AidConfig.SCENE_TEAM, MIMClient.getUsername()))) {
            return SidType.GROUP_NOTICE;
        }
        if (originDate.startsWith("1")) {
            return SidType.GROUPCHAT;
        }
        return isFileTransfer(originDate) ? SidType.FILE_TRANSFER : SidType.CONTACT;
    }

    @Override
    public String getOriginalSid(String sid) {
        return sid;
    }

    @Override
    public String getRoamSessionAppkey(String originDate) {
        return domainOf(originDate);
    }
}
