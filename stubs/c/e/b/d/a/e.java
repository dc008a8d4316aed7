package c.e.b.d.a;

/** Stand-in for the mobile-ads SDK (not served by any registry here): it never fills and sends nothing over the network. */
public class e {

    public e(a builder) {
    }

    public static class a {
    }
}
