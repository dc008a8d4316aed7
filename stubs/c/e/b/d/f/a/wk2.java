package c.e.b.d.f.a;

/** Stand-in for the mobile-ads SDK (not served by any registry here): it never fills and sends nothing over the network. */
public class wk2 {

    public static do2 a(android.content.Context context, do2 request) {
        return request;
    }
}
