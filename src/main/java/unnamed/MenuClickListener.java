/*
 * Switches the list screen's menu panel between shown and gone on each click, and always hides the
 * sort panel so the two are never open together.
 */
package unnamed;

import android.view.View;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

/**
 * Opens or closes the menu of the list screen.
 */
public final class MenuClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public MenuClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.menuOptionLayout.setVisibility(
                activity.menuOptionLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        ListFileActivity.getSortOptionLayout(activity).setVisibility(View.GONE);
    }
}
