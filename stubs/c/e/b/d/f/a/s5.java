package c.e.b.d.f.a;

/** Stand-in for the mobile-ads SDK (not served by any registry here): it never fills and sends nothing over the network. */
public class s5 {

    public s5(c.e.b.d.a.u.k.a listener) {
    }
}
