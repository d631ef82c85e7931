package com.drarezo.im.api.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * <pre>
 *      用户的消息设置（服务器同步）：推送、免打扰时段、群/服务号免打扰、置顶会话
 * </pre>
 */
public class CacheInfo implements Serializable {
    /**
     * 是否显示推送详情
     */
    private Boolean push_plain;
    private boolean push_voice;
    private boolean push_shake;
    private boolean new_msg_notify;
    private boolean new_msg_set;
    /**
     * 免打扰开始/结束时间，一天中的分钟数；相等表示未设置
     */
    private int mute_start;
    private int mute_end;
    private Boolean remind_new_online_PC;
    /**
     * 群号 -> "m"(免打扰)
     */
    private HashMap<String, String> group_id;
    /**
     * 服务号 -> "m"(免打扰)/"a"(接收)
     */
    private HashMap<String, String> service_id;
    private List<String> stickySids;
    private String from;
    /**
     * 设置在服务器上的更新时间
     */
    private Long timestamp = 0L;

    public Boolean getPush_plain() { return push_plain; }
    public void setPush_plain(Boolean push_plain) { this.push_plain = push_plain; }
    public boolean isPush_voice() { return push_voice; }
    public void setPush_voice(boolean push_voice) { this.push_voice = push_voice; }
    public boolean isPush_shake() { return push_shake; }
    public void setPush_shake(boolean push_shake) { this.push_shake = push_shake; }
    public boolean isNew_msg_notify() { return new_msg_notify; }
    public void setNew_msg_notify(boolean new_msg_notify) { this.new_msg_notify = new_msg_notify; }
    public boolean isNew_msg_set() { return new_msg_set; }
    public void setNew_msg_set(boolean new_msg_set) { this.new_msg_set = new_msg_set; }
    public int getMute_start() { return mute_start; }
    public void setMute_start(int mute_start) { this.mute_start = mute_start; }
    public int getMute_end() { return mute_end; }
    public void setMute_end(int mute_end) { this.mute_end = mute_end; }
    public Boolean getRemind_new_online_PC() { return remind_new_online_PC; }
    public void setRemind_new_online_PC(Boolean remind_new_online_PC) { this.remind_new_online_PC = remind_new_online_PC; }
    public HashMap<String, String> getGroup_id() { return group_id; }
    public void setGroup_id(HashMap<String, String> group_id) { this.group_id = group_id; }
    public HashMap<String, String> getService_id() { return service_id; }
    public void setService_id(HashMap<String, String> service_id) { this.service_id = service_id; }
    public List<String> getStickySids() { return stickySids; }
    public void setStickySids(List<String> stickySids) { this.stickySids = stickySids; }
    public Long getTimestamp() { return timestamp; }
    public void setTimestamp(Long timestamp) { this.timestamp = timestamp; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }

    public boolean isSetMuteStartEndTime() {
        return mute_start != mute_end;
    }

    /**
     * 当前时间是否在免打扰时段内（时段可跨零点）
     */
    public boolean isInAntiHarassmentTime() {
        if (!isSetMuteStartEndTime()) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        if (mute_start < mute_end) {
            return minutes >= mute_start && minutes < mute_end;
        }
        return minutes >= mute_start || minutes < mute_end;
    }
}
