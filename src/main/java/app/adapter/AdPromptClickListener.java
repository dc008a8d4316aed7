/*
 * Deletes a download record through FileAdapter.deleteItem, then advances an ad counter kept in
 * AppPreferences and read through the adapter's context. Each click lowers the counter by one, and
 * once it is at or below zero the next click resets it to 4 and either calls f() on the adapter's
 * existing interstitialAd or builds a new one. A failed delete is only logged, so the counter step
 * and dialog.cancel() still run.
 */
package app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.tallatia.downloaderforfacebook.R;
import com.tallatia.fbvideodownloader.app.MyApplication;

import app.utils.AppPreferences;
import app.data.DownloadRecord;

public class AdPromptClickListener implements DialogInterface.OnClickListener {
    public final FileAdapter adapter;
    public final Context context;
    public final int position;
    public final DownloadRecord item;

    public AdPromptClickListener(FileAdapter adapter, Context context, int position, DownloadRecord item) {
        this.adapter = adapter;
        this.context = context;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        try {
            FileAdapter.deleteItem(adapter, context, position, item);
        } catch (Exception e) {
            Log.e("LOG_TAG", "exception", e);
        }

        // countdown until the next interstitial ad
        int adCounter = AppPreferences.getAdCounter(adapter.context);
        // At or below zero, so a negative stored value is also reset. Example: stored 1 → else
        // branch stores 0 and loads an ad; the next click reads 0 and resets to 4 here, so the
        // reset comes every fifth click.
        if (adCounter <= 0) {
            AppPreferences.setAdCounter(adapter.context, 4);
            if (adapter.interstitialAd != null && adapter.interstitialAd.a()) {
                adapter.interstitialAd.f();
            } else {
                // Otherwise a new object replaces adapter.interstitialAd, built from the
                // application context, given the interstitial_full_screen string and a fresh
                // request, with an InterstitialAdListener tied to this adapter.
                c.e.b.d.a.e.a builder = new c.e.b.d.a.e.a();
                c.e.b.d.a.e adRequest = new c.e.b.d.a.e(builder);
                adapter.interstitialAd = new c.e.b.d.a.l_2(MyApplication.context);
                adapter.interstitialAd.d(MyApplication.instance.getResources().getString(R.string.interstitial_full_screen));
                adapter.interstitialAd.b(adRequest);
                adapter.interstitialAd.c(new InterstitialAdListener(adapter));
            }
        } else {
            AppPreferences.setAdCounter(adapter.context, adCounter - 1);
            // Hitting zero requests a fresh interstitial (loadInterstitialAd), and the next click takes the reset branch
            // above.
            if (AppPreferences.getAdCounter(adapter.context) <= 0) {
                adapter.loadInterstitialAd();
            }
        }
        // Runs on every path, after the counter has been updated.
        dialog.cancel();
    }
}
