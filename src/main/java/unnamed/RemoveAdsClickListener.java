/*
 * Menu click handler that first hides the activity's option menu panel, then passes
 * RemoveAdsActivity to IAPActivity.launchUnlessAdsRemoved from the list screen.
 */
package unnamed;

import android.view.View;

import com.media.bestrecorder.audiorecorder.RemoveAdsActivity;
import com.util.lib.iap.IAPActivity;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

/**
 * Opens the remove-ads purchase from the menu.
 */
public final class RemoveAdsClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public RemoveAdsClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Hidden first, so the panel is closed whether or not a screen opens.
        activity.menuOptionLayout.setVisibility(View.GONE);
        IAPActivity.launchUnlessAdsRemoved(activity, RemoveAdsActivity.class);
    }
}
