/*
 * Click handler on the info screen that passes the activity to FeedbackMailer.openMailClient to
 * open a mail client.
 */
package unnamed;

import android.view.View;

import com.media.bestrecorder.audiorecorder.InfoActivity;

public final class InfoPageClickListener implements View.OnClickListener {
    private InfoActivity activity;

    public InfoPageClickListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FeedbackMailer.openMailClient(activity);
    }
}
