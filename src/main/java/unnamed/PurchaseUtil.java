/*
 * Reports ads as removed only when AdsPrefs returns state 1; every other stored value counts as
 * not removed.
 */
package unnamed;

import android.content.Context;

public final class PurchaseUtil {
    /** Only the billing answer sets the removed state; an unknown state still shows ads. */
    public static boolean isAdsRemoved(Context context, boolean defaultValue) {
        return AdsPrefs.getAdsState(context) == 1;
    }
}
