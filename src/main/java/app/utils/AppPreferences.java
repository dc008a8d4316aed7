/*
 * Static accessors over one private SharedPreferences file, which is looked up on every call.
 * Writes use apply, so the in-memory value changes at once and the disk write follows
 * asynchronously; a read right after a set sees the new value.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad counters and the purchase state. FileAdapter reads the share counter straight from this
 * file and key, so they stay as they are.
 */
public final class AppPreferences {

    private static final String FILE = "AwesomeWallpapers";

    private AppPreferences() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Deletes left before the next interstitial. */
    public static int getAdCounter(Context context) {
        // Defaults to 0 when the key has never been written.
        return preferences(context).getInt("adCounter", 0);
    }

    public static void setAdCounter(Context context, int value) {
        // No bounds are checked here, so callers decide the range of the count.
        preferences(context).edit().putInt("adCounter", value).apply();
    }

    public static void setShareAdCounter(Context context, int value) {
        preferences(context).edit().putInt("showAdsForShare", value).apply();
    }

    /** Positive once the ad-free purchase is stored; 0 when nothing is stored. */
    public static int getPurchaseState(Context context) {
        // Reads only; nothing in this class writes purchaseState.
        return preferences(context).getInt("purchaseState", 0);
    }
}
