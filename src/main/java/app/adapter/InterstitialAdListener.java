package app.adapter;

/**
 * Shows the adapter's interstitial as soon as it has loaded.
 */
public class InterstitialAdListener extends c.e.b.d.a.c_2 {
    public final FileAdapter fragment;

    public InterstitialAdListener(FileAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void z() {
        if (fragment.interstitialAd.a()) {
            fragment.interstitialAd.f();
        }
    }
}
