package com.netease.meetinglib.sdk.control;

/**
 * onUnbind gets a plain int from NEUnbindType: 1 for tvUnbind, 2 for forceUnbind.
 */
public interface NEControlListener {


    /**
     * 远程控制设备发起入会。
     *
     * @param result 入会结果。
     */
    void onJoinMeetingResult(NEControlResult result);

    /**
     * 远程控制设备发起创建会议。
     *
     * @param result 创会结果。
     */
    void onStartMeetingResult(NEControlResult result);

    /**
     * 远程控制设备控制协议升级。
     *
     * @param upgrade 远程控制协议升级内容。
     */
    void onTCProtocolUpgrade(NETCProtocolUpgrade upgrade);

    /**
     * 远程控制设备解除绑定。
     *
     * @param type 解绑类型，见{@link NEUnbindType}
     */
    void onUnbind(int type);
}
