/*
 * Hands the click to the list screen's onBackPressed, so the button and the back key leave the
 * list the same way.
 */
package unnamed;

import android.view.View;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

/**
 * Leaves the list the way the back key does.
 */
public final class BackClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public BackClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
