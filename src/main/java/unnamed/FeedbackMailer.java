/*
 * Keeps a feedback address and subject in static fields and opens a mail app on them.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the mail app on a feedback mail.
 */
public final class FeedbackMailer {
    private static String feedbackEmail;
    private static String feedbackSubject;

    /** Keeps the address and subject that openMailClient uses. */
    public static void init(Context context, int version, String email, String subject) {
        // openMailClient sends whatever was stored last, so init must run before it.
        feedbackEmail = email;
        feedbackSubject = subject;
    }

    public static void openMailClient(Context context) {
        sendFeedback(context, feedbackEmail, feedbackSubject);
    }

    public static void sendFeedback(Context context, String email, String subject) {
        // ACTION_SENDTO with a mailto URI matches mail apps. The new-task flag lets a context that
        // is not an activity start it.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
