package com.branoro.commonui.event;

import java.util.TreeMap;

/**
 * Asks the wallet to take the payment of a red packet, with the order's parameters.
 */
public class WalletPayLuckyMoneyEvent {

    private final TreeMap<String, String> map;

    public WalletPayLuckyMoneyEvent(TreeMap<String, String> map) {
        this.map = map;
    }

    public TreeMap<String, String> getMap() {
        return map;
    }
}
