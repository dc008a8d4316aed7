package c.e.b.d.a;

/** Stand-in for the mobile-ads SDK (not served by any registry here): it never fills and sends nothing over the network. */
public class c_2 {

    /** Ad loaded. */
    public void z() {
    }

    /** Ad failed to load. */
    public void v(m_2 error) {
    }

    /** Ad opened. */
    public void B() {
    }

    /** Ad closed. */
    public void j() {
    }
}
