/*
 * Focus listener for the search field. Only on gaining focus does it hide both the sort options
 * panel and the list screen's menu panel; losing focus changes nothing.
 */
package unnamed;

import android.view.View;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

/**
 * Closes the sort and menu popups while the search field has focus.
 */
public final class SearchFocusListener implements View.OnFocusChangeListener {
    private ListFileActivity activity;

    public SearchFocusListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            ListFileActivity.getSortOptionLayout(activity).setVisibility(View.GONE);
            activity.menuOptionLayout.setVisibility(View.GONE);
        }
    }
}
