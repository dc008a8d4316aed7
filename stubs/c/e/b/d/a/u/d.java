package c.e.b.d.a.u;

/** Stand-in for the mobile-ads SDK (not served by any registry here): it never fills and sends nothing over the network. */
public class d {

    public static class a {

        public int f;

        public d a() {
            return new d();
        }
    }
}
