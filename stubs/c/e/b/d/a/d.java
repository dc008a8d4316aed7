package c.e.b.d.a;

/** Stand-in for the mobile-ads SDK (not served by any registry here): it never fills and sends nothing over the network. */
public class d {

    public final android.content.Context a;
    public final c.e.b.d.f.a.gm2 b;

    public d(android.content.Context context, c.e.b.d.f.a.gm2 loader) {
        this.a = context;
        this.b = loader;
    }
}
