package com.branoro.luckymoney.event;

/**
 * Asks the wallet to open (posted on the event bus).
 */
public class LmJumpEvent {
}
