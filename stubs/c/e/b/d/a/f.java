package c.e.b.d.a;

/** Stand-in for the mobile-ads SDK (not served by any registry here): it never fills and sends nothing over the network. */
public class f {

    /** An adaptive banner size for the given width in dp. */
    public static f a(android.content.Context context, int width) {
        return new f();
    }
}
