/*
 * Hides the sort options panel on any touch of the view it is attached to.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

public final class HidePopupTouchListener implements View.OnTouchListener {

    private ListFileActivity activity;

    public HidePopupTouchListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        ListFileActivity.getSortOptionLayout(activity).setVisibility(View.GONE);
        // Returning false leaves the event unconsumed, so the view still handles the touch
        // normally.
        return false;
    }
}
