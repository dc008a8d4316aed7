package c.e.b.c.l2;

/** Stand-in for the mobile-ads SDK (not served by any registry here): it never fills and sends nothing over the network. */
public class f {

    public static void p(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
