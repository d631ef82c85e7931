// Stand-in for the OPPO (HeyTap) push SDK's com.heytap.mcssdk.callback.PushCallback, which no reachable
// registry serves: the callback of register(...). onRegister(code, registerId) answers the registration,
// onUnRegister(code) the unregistration, onSetPushTime the push time; the others, under the shrunk names
// the app's build gave them, answer the push service's status, alias, tag and account queries.
package com.heytap.mcssdk.callback;

import com.heytap.mcssdk.mode.SubscribeResult;

import java.util.List;

public interface PushCallback {
    void a(int responseCode, List<SubscribeResult> switchStatus);

    void onUnRegister(int responseCode);

    void c(int responseCode, int alarmTime);

    void d(int responseCode, int alarmTime);

    void e(int responseCode, List<SubscribeResult> appMessages);

    void f(int responseCode, List<SubscribeResult> beanList);

    void g(int responseCode, List<SubscribeResult> beanList);

    void h(int responseCode, List<SubscribeResult> beanList);

    void i(int responseCode, List<SubscribeResult> beanList);

    void j(int responseCode, List<SubscribeResult> beanList);

    void k(int responseCode, List<SubscribeResult> beanList);

    void onSetPushTime(int responseCode, String pushTime);

    void m(int responseCode, List<SubscribeResult> beanList);

    void onRegister(int responseCode, String registerId);
}
