/*
 * Declares operations on SyncReceipt objects, which are added either directly or through addTemp.
 */
package com.drarezo.im.api.manager;

import db.observer.SyncReceipt;

public interface TidManager {

    void add(SyncReceipt syncReceipt);

    void addTemp(SyncReceipt syncReceipt);

    void receipt();

    void changeTemp();

    void clear();

}
