/*
 * Decides from the purchase state whether ads may show, and builds the views that show them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

public final class AdsPolicy {
    public static boolean isAdFree(Context context) {
        return PurchaseUtil.isAdsRemoved(context, true);
    }

    public static boolean canShowAds(Context context) {
        return !isAdFree(context);
    }

    /** Puts the loaded native ad's layout into the container, in place of what it held. */
    public static void showNativeAd(Activity activity, NativeAdHolder ad, int layoutId, ViewGroup container) {
        // The container is emptied first, so repeated calls replace the old ad instead of adding a
        // second. Inflating with attachToRoot true puts the layout straight into the container.
        container.removeAllViews();
        LayoutInflater.from(activity).inflate(layoutId, container, true);
        container.setVisibility(View.VISIBLE);
    }

    /** A banner that starts loading at once; the listener hears how the load went. */
    public static AdView createBanner(Context context, String adUnitId, AdEventListener listener) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(listener);
        // Loading starts before the caller adds the view to a layout; the listener receives the
        // load events.
        adView.loadAd(new AdRequestParams.Builder().build());
        return adView;
    }
}
