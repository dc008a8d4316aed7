package c.e.b.d.f.a;

/** Stand-in for the mobile-ads SDK (not served by any registry here): it never fills and sends nothing over the network. */
public class go2 {

    public final java.util.List<String> d = new java.util.ArrayList<>();
}
