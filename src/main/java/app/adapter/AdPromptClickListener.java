package app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.tallatia.downloaderforfacebook.R;
import com.tallatia.fbvideodownloader.app.MyApplication;

import app.utils.AppPreferences;
import app.data.DownloadRecord;

/**
 * Dialog button that deletes the item and then advances the interstitial-ad countdown kept in
 * AppPreferences.
 */
public class AdPromptClickListener implements DialogInterface.OnClickListener {
    public final FileAdapter fragment;
    public final Context context;
    public final int requestCode;
    public final DownloadRecord item;

    public AdPromptClickListener(FileAdapter fragment, Context context, int requestCode, DownloadRecord item) {
        this.fragment = fragment;
        this.context = context;
        this.requestCode = requestCode;
        this.item = item;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        try {
            // A failed delete is only logged; the countdown and dialog cancel still run.
            FileAdapter.deleteItem(fragment, context, requestCode, item);
        } catch (Exception e) {
            Log.e("LOG_TAG", "exception", e);
        }

        // countdown until the next interstitial ad
        int i = AppPreferences.getAdCounter(fragment.context);
        // At zero or below the counter restarts at 4. Starting from 4, clicks go 3, 2, 1, 0 and
        // the fifth one lands here, so this branch runs once every five clicks.
        if (i <= 0) {
            AppPreferences.setAdCounter(fragment.context, 4);
            // With an existing interstitialAd whose a() is true, f() is called on it. Otherwise a
            // new instance is built with the interstitial_full_screen id and a fresh request.
            if (fragment.interstitialAd != null && fragment.interstitialAd.a()) {
                fragment.interstitialAd.f();
            } else {
                c.e.b.d.a.e.a builder = new c.e.b.d.a.e.a();
                c.e.b.d.a.e adRequest = new c.e.b.d.a.e(builder);
                fragment.interstitialAd = new c.e.b.d.a.l_2(MyApplication.context);
                fragment.interstitialAd.d(MyApplication.instance.getResources().getString(R.string.interstitial_full_screen));
                fragment.interstitialAd.b(adRequest);
                fragment.interstitialAd.c(new InterstitialAdListener(fragment));
            }
        } else {
            AppPreferences.setAdCounter(fragment.context, i - 1);
            // Hitting zero requests a fresh interstitial (loadInterstitialAd), and the next click takes the reset branch
            // above.
            if (AppPreferences.getAdCounter(fragment.context) <= 0) {
                fragment.loadInterstitialAd();
            }
        }
        dialog.cancel();
    }
}
