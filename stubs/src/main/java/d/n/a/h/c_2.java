// Stand-in for the OPPO (HeyTap) push SDK, which no reachable registry serves; the SDK ships obfuscated,
// so its classes keep the names the app imports.
// The callback of register(...): n(code, registerId) answers the registration, b(code) the
// unregistration; the others answer the push service's status, alias, tag and account queries.
package d.n.a.h;

import d.n.a.n.i_2;

import java.util.List;

public interface c_2 {
    void a(int responseCode, List<i_2> switchStatus);

    void b(int responseCode);

    void c(int responseCode, int alarmTime);

    void d(int responseCode, int alarmTime);

    void e(int responseCode, List<i_2> appMessages);

    void f(int responseCode, List<i_2> beanList);

    void g(int responseCode, List<i_2> beanList);

    void h(int responseCode, List<i_2> beanList);

    void i(int responseCode, List<i_2> beanList);

    void j(int responseCode, List<i_2> beanList);

    void k(int responseCode, List<i_2> beanList);

    void l(int responseCode, String status);

    void m(int responseCode, List<i_2> beanList);

    void n(int responseCode, String registerId);
}
