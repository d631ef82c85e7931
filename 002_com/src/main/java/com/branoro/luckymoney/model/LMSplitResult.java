/*
 * Holds the response of the split call: the LMBase fields plus one nested RobResult under data.
 * RobResult's public fields can also be reached through plain getters and setters. redpackSplit in
 * LMRxRestClient emits this type.
 */
package com.branoro.luckymoney.model;

public class LMSplitResult extends LMBase {


    /**
     * Stays null until it is set or filled from a response, so code that reads data.amount or the
     * other values must check it first.
     */
    public RobResult data;

    public RobResult getData() {
        return data;
    }

    public void setData(RobResult data) {
        this.data = data;
    }

    /**
     * Static nested, so a RobResult can be created without an enclosing LMSplitResult; it carries
     * all the values of the split result.
     */
    public static class RobResult {
        /**
         * amount, splitAmount and totalAmount are float, so a value such as 0.1 is held as the
         * nearest binary float, about 0.100000001, and not as an exact decimal.
         */
        public float amount;
        public long duration;
        public String jid;
        public int quantity;
        /**
         * Kept as a raw String; nothing in this class parses or decodes it into entries.
         */
        public String redEvelopeDtls;
        public int rid;
        public float splitAmount;
        public int splitQuantity;
        /**
         * Defaults to false; its accessor pair is isSplitOver and setSplitOver, unlike the
         * get-prefixed getters of the other fields.
         */
        public boolean splitOver;
        public float totalAmount;
        public int type;

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public String getJid() {
            return jid;
        }

        public void setJid(String jid) {
            this.jid = jid;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getRedEvelopeDtls() {
            return redEvelopeDtls;
        }

        public void setRedEvelopeDtls(String redEvelopeDtls) {
            this.redEvelopeDtls = redEvelopeDtls;
        }

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public float getSplitAmount() {
            return splitAmount;
        }

        public void setSplitAmount(float splitAmount) {
            this.splitAmount = splitAmount;
        }

        public int getSplitQuantity() {
            return splitQuantity;
        }

        public void setSplitQuantity(int splitQuantity) {
            this.splitQuantity = splitQuantity;
        }

        public float getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(float totalAmount) {
            this.totalAmount = totalAmount;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isSplitOver() {
            return splitOver;
        }

        public void setSplitOver(boolean splitOver) {
            this.splitOver = splitOver;
        }
    }
}
