package c.e.b.d.f.a;

/** Stand-in for the mobile-ads SDK (not served by any registry here): it never fills and sends nothing over the network. */
public class gm2 {

    public void u6(s5 listener) throws android.os.RemoteException {
    }

    public void Z5(qk2 listener) throws android.os.RemoteException {
    }

    public void Z1(y2 options) throws android.os.RemoteException {
    }

    public gm2 M1() throws android.os.RemoteException {
        return this;
    }

    /** Load: the request goes nowhere. */
    public void B1(do2 request) throws android.os.RemoteException {
    }
}
