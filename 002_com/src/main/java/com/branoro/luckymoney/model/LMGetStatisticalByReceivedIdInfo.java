package com.branoro.luckymoney.model;

import java.math.BigDecimal;

/**
 * The totals of a user's received (or sent) red packets in a year.
 */
public class LMGetStatisticalByReceivedIdInfo extends LMBase {

    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public int quantity;
        public BigDecimal totalAmount = BigDecimal.ZERO;
        public int bestLuckQuantity;

        public int getQuantity() {
            return quantity;
        }

        public BigDecimal getTotalAmount() {
            return totalAmount;
        }

        public int getBestLuckQuantity() {
            return bestLuckQuantity;
        }
    }
}
