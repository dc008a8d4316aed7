package c.e.b.d.f.a;

/** Stand-in for the mobile-ads SDK (not served by any registry here): it never fills and sends nothing over the network. */
public class rl2 {

    public rl2(jl2 client, android.content.Context context, String adUnitId, fb adapterCreator) {
    }

    public Object b(android.content.Context context, boolean unused) {
        return new gm2();
    }
}
