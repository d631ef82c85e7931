package com.branoro.events;

/**
 * The device's network connection changed: type is the new connection's type (as
 * ConnectivityManager numbers them), -1 when there is none.
 */
public class ConnectionChangeEvent {
    public int type;

    public ConnectionChangeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
