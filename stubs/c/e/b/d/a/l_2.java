package c.e.b.d.a;

/** Stand-in for the mobile-ads SDK (not served by any registry here): it never fills and sends nothing over the network. */
public class l_2 {

    public l_2(android.content.Context context) {
    }

    /** Loaded: never. */
    public boolean a() {
        return false;
    }

    /** Load: the request goes nowhere. */
    public void b(e request) {
    }

    public void c(c_2 listener) {
    }

    public void d(String adUnitId) {
    }

    /** Show: there is nothing to show. */
    public void f() {
    }
}
