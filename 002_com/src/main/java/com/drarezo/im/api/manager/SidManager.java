package com.drarezo.im.api.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.im.api.type.SidType;

public interface SidManager {

    static SidManager get() {
        return internal.lib.im.manager.ManagerFactory.getManager(SidManager.class);
    }

    static SidManager getInstance() {
        return get();
    }
    /**
     * Interface fields are public static final constants, inlined into callers at compile time. A
     * changed value needs every caller recompiled.
     */
    String PREFIX_SERVICE_NO = "service_no_";
    String C_SID_GROUP_AID = "group_aid";
    String C_SID_SN_AID = "sn_aid";
    /**
     * @param targetId 会话号
     * @param extra    扩展字符串(暂无用) 可为空
     * @param appkey   获取相应sid的appkey
     * @return 公有域下的会话号；私有域下H5专用扩展会话号
     */
    String createUniqueSid(String targetId, String extra, String appkey);

    /**
     * @param targetId
     * @param userDomain &#64;
     * @return userDomain为null时 0[targetId]@[chatAid] | 1[targetId]@groupAid($plugin@groupAid)  | userToken.appkey@ab23aa3
     */
    String getChatSid(String targetId, String userDomain);

    /**
     * 获取sid中的userDomain (暂定)
     * @return
     */
    String getCrossDomainAppkey(String sid);

    /**
     * Takes no argument, unlike the other sid builders.
     */
    String getFileTransferSid();
    boolean isGroupChat(String originDate);

    boolean isFileTransfer(String sid);

    /**
     * userDomain plays the same role as in getChatSid.
     */
    String getToId(String originDate, String userDomain);

    /**
     * Classifies a sid string into a SidType.
     */
    SidType getType(String originDate);

    /**
     * 会话模型转换 sid(暂时用于用户会话)
     *
     * @param sid 暂时用于用户会话
     * @return 传入的sid
     */
    String getOriginalSid(String sid);

    /**
     * 如果返回为""则
     * 一定要判断什么是H5回话 、否则极易出现crash
     * 后续可能需要根据特定域取真实的domain;
     */
    @Nullable
    String getRoamSessionAppkey(@NonNull String originDate);
}
