/*
 * Menu handler that hides the menu panel and flips the sort options panel between shown and gone,
 * so repeated taps open and close it.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

/**
 * Opens or closes the sort options from the menu.
 */
public final class SortClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public SortClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.menuOptionLayout.setVisibility(View.GONE);
        LinearLayout sortLayout = ListFileActivity.getSortOptionLayout(activity);
        // Any state other than VISIBLE, including INVISIBLE, counts as closed and opens the panel.
        sortLayout.setVisibility(sortLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
