/*
 * Extends the inherited app-state callbacks with one install notification.
 */
package com.drarezo.mop.internal;

import app.lifecycle.AppStateCallbacks;

public interface MopAppCallbacks extends AppStateCallbacks {
    void onInstall();
}
