/*
 * Unrelated screen helpers: PendingIntent flags for the running Android version, placing an ad
 * banner in a container, and hiding the ad container once AdsPolicy reports the app ad-free. Both
 * apply overloads only call refresh.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.media.bestrecorder.audiorecorderpro.R;

public final class PendingIntentFlags {
    /** From Android 12 on a PendingIntent must say whether it is mutable. */
    public static int compat(int flags) {
        // Below Android 12 the flags pass through unchanged; from 12 on, FLAG_IMMUTABLE is added
        // with OR.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? flags | PendingIntent.FLAG_IMMUTABLE : flags;
    }

    /** Puts the loaded banner into its container, moving it from any earlier parent. */
    public static void attachBanner(Activity activity, LinearLayout container, AdView adView) {
        if (container == null || adView == null) {
            return;
        }
        // A view can have only one parent, so the banner is removed from its old one first;
        // addView would throw otherwise.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }

    /** Hides the screen's ad container once the ads have been removed. */
    public static void refresh(Activity activity) {
        View ads = activity.findViewById(R.id.ll_ads);
        if (ads != null && AdsPolicy.isAdFree(activity)) {
            ads.setVisibility(View.GONE);
        }
    }

    public static void apply(Activity activity) {
        refresh(activity);
    }

    public static void apply(Activity activity, View view) {
        refresh(activity);
    }
}
