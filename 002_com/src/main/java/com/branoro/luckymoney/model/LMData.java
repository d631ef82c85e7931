package com.branoro.luckymoney.model;

import java.math.BigDecimal;

/**
 * One red packet: who sent it (jid) to whom (sendee), its type, count and amounts, how much of it
 * is taken, and the caller's own share.
 */
public class LMData {

    public int rid;
    public String jid;
    public String sendee;
    public int sendRecordId;
    public int type;
    public int quantity;
    public int receivedCount;
    public BigDecimal totalAmount = BigDecimal.ZERO;
    public BigDecimal unitAmount = BigDecimal.ZERO;
    public BigDecimal splitAmount = BigDecimal.ZERO;
    public BigDecimal mySplitAmount = BigDecimal.ZERO;
    public boolean splitOver;
    /** 0 when the packet has expired. */
    public int expired = 1;
    public long duration;
    public String message;
    public String createTime;
    public String redCoverUrl;
    /** Who took a share and how much, one page of them (dtlPageIndex, dtlPageSize). */
    public CommonListInfo<RedEnvelopeDtlsList> redEnvelopeDtls;

    public int getRid() {
        return rid;
    }

    public String getJid() {
        return jid;
    }

    public int getSendRecordId() {
        return sendRecordId;
    }

    public String getSendee() {
        return sendee;
    }

    public int getType() {
        return type;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getReceivedCount() {
        return receivedCount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public BigDecimal getUnitAmount() {
        return unitAmount;
    }

    public BigDecimal getSplitAmount() {
        return splitAmount;
    }

    public BigDecimal getMySplitAmount() {
        return mySplitAmount;
    }

    public boolean isSplitOver() {
        return splitOver;
    }

    public int getExpired() {
        return expired;
    }

    public long getDuration() {
        return duration;
    }

    public String getMessage() {
        return message;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRedCoverUrl() {
        return redCoverUrl;
    }

    public CommonListInfo<RedEnvelopeDtlsList> getRedEnvelopeDtls() {
        return redEnvelopeDtls;
    }
}
