/*
 * Sends the user to the store through market: links, which only an installed store app can open,
 * and catches ActivityNotFoundException to fall back. Rating falls back to FeedbackMailer with the
 * given address and subject, and the more-apps link falls back to the same search as a web page.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app store on this app or on the maker's other apps.
 */
public final class StoreHelper {
    /** Opens the store page to rate the app; without a store app, the feedback mail opens. */
    public static void rateApp(Activity activity, String email, String subject) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            FeedbackMailer.sendFeedback(activity, email, subject);
        }
    }

    public static void openMoreApps(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Apps")));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/search?q=pub:Apps")));
        }
    }
}
