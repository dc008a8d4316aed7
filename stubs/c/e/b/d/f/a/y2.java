package c.e.b.d.f.a;

/** Stand-in for the mobile-ads SDK (not served by any registry here): it never fills and sends nothing over the network. */
public class y2 {

    public y2(c.e.b.d.a.u.d options) {
    }
}
