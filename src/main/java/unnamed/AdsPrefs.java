/*
 * Keeps the ads state as one int in its own private preferences file.
 */
package unnamed;

import android.content.Context;

/**
 * The ads state: -1 unknown, 0 ads shown, 1 ads removed by a purchase.
 */
public final class AdsPrefs {
    private static final String PREFS_NAME = "ads_preference";

    public static int getAdsState(Context context) {
        // Returns -1 until setAdsState has written a value.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt("ads_state", -1);
    }

    public static void setAdsState(Context context, int state) {
        // apply writes to disk in the background.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt("ads_state", state).apply();
    }
}
