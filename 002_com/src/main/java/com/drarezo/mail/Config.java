/*
 * Contract the mail code uses for account credentials and settings, remote configuration as RxJava
 * Observables, error reporting, and uploading, deleting or syncing stored account information.
 */
package com.drarezo.mail;

import com.drarezo.http.result.Result;

import io.reactivex.Observable;

public interface Config {

    String getEmail();

    String getPassword();

    String getUserKey();

    boolean isSupportMultiAccount();

    String getNotificationChannelId();

    String getUsername();

    Observable<String> config();

    Observable<String> multiConfig();

    void onMessageDetailViewFinish();

    void reportException(Throwable throwable);

    Observable<Result<String>> uploadEmailAccountInfo(Account account);

    Observable<Result<String>> deleteEmailAccountInfo(String accountKey);

    void syncEmailAccountInfo();
}
