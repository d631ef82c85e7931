/*
 * Carries one entry of envelope detail data as a Serializable bean with public fields and plain
 * accessors. Identity rests on id alone: equals and hashCode read nothing else. So lists and hash
 * collections treat two entries with the same id as the same entry, whatever their other values.
 */
package com.branoro.luckymoney.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 红包详情信息
 */
public class RedEnvelopeDtlsList implements Serializable {
    /**
     * BigDecimal keeps the decimal amount exactly as given; it stays null until set.
     */
    public BigDecimal amount;
    /**
     * The only field equals and hashCode use. Changing it while the object is in a HashSet or is a
     * HashMap key leaves it under the old hash, so lookups stop finding it.
     */
    public int id;
    public String jid;
    public String message;
    public String openTime;
    public String openTimeFormat;
    public int rid;
    public String robTime;
    public int sendRecordId;
    /**
     * The boolean setters are named setIsAccountedFor, setIsBestLuck and setIsOpen, while the
     * getters are isAccountedFor, isBestLuck and isOpen.
     */
    public boolean isAccountedFor;
    public boolean isBestLuck;
    public boolean isOpen;

    public RedEnvelopeDtlsList() {
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public int getId() {
        return id;
    }

    public String getJid() {
        return jid;
    }

    public String getMessage() {
        return message;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getOpenTimeFormat() {
        return openTimeFormat;
    }

    public int getRid() {
        return rid;
    }

    public String getRobTime() {
        return robTime;
    }

    public int getSendRecordId() {
        return sendRecordId;
    }

    public boolean isAccountedFor() {
        return isAccountedFor;
    }

    public boolean isBestLuck() {
        return isBestLuck;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAccountedFor(boolean isAccountedFor) {
        this.isAccountedFor = isAccountedFor;
    }

    public void setIsBestLuck(boolean isBestLuck) {
        this.isBestLuck = isBestLuck;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setOpenTimeFormat(String openTimeFormat) {
        this.openTimeFormat = openTimeFormat;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setRobTime(String robTime) {
        this.robTime = robTime;
    }

    public void setSendRecordId(int sendRecordId) {
        this.sendRecordId = sendRecordId;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false; a subclass instance with
        // the same id also compares equal. Example: entries with id 7 and amounts 1.00 and 2.00
        // are equal, so list.contains or list.remove matches either one.
        if (obj instanceof RedEnvelopeDtlsList) {
            return ((RedEnvelopeDtlsList) obj).getId() == id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returning id keeps hashCode consistent with equals, since equal ids give equal hashes.
        return id;
    }
}
