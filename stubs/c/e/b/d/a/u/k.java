package c.e.b.d.a.u;

/** Stand-in for the mobile-ads SDK (not served by any registry here): it never fills and sends nothing over the network. */
public abstract class k {

    /** Destroy. */
    public abstract void a();

    public interface a {
        void e(k ad);
    }
}
