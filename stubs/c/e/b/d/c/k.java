package c.e.b.d.c;

/** Stand-in for the mobile-ads SDK (not served by any registry here): it never fills and sends nothing over the network. */
public class k {

    public static void r2(String message, Throwable error) {
        android.util.Log.w("Ads", message, error);
    }

    public static void l2(String message, Throwable error) {
        android.util.Log.e("Ads", message, error);
    }
}
