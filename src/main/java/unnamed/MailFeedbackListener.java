/*
 * Click handler on the info screen that sends feedback through FeedbackMailer to a fixed support
 * address, using the title_mail string as the title.
 */
package unnamed;

import android.view.View;

import com.media.bestrecorder.audiorecorder.InfoActivity;
import com.media.bestrecorder.audiorecorderpro.R;

public final class MailFeedbackListener implements View.OnClickListener {
    private InfoActivity activity;

    public MailFeedbackListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The title is read from resources on every click, so it follows the current locale.
        String title = activity.getResources().getString(R.string.title_mail);
        FeedbackMailer.sendFeedback(activity, "support@mail.example", title);
    }
}
