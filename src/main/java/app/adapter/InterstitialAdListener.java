/*
 * Overrides z of c.e.b.d.a.c_2 so that adapter.interstitialAd.f() runs only when
 * interstitialAd.a() returns true.
 */
package app.adapter;

/**
 * Shows the adapter's interstitial as soon as it has loaded.
 */
public class InterstitialAdListener extends c.e.b.d.a.c_2 {
    public final FileAdapter adapter;

    public InterstitialAdListener(FileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void z() {
        if (adapter.interstitialAd.a()) {
            adapter.interstitialAd.f();
        }
    }
}
