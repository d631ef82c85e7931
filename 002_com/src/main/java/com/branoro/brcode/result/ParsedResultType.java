package com.branoro.brcode.result;

/**
 * The kinds of scanned text that the scan screen tells apart.
 */
public enum ParsedResultType {
    MIDEA_ADDRESS_BOOK, MIDEA, MIDEA_JSON, MIDEA_WALLET, MIDEA_CLOUD, MIDEA_KIT_QRCODE, MXP,
    SIGE_URL, SIGE_JSON, URI, TEXT
}
