// Stand-in for the vivo push SDK (com.vivo.push), which no reachable registry serves.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
