/*
 * Toggles the list screen's search bar and always closes the sort panel first. Closing empties the
 * field before hiding the bar, then hides the soft keyboard through the field's window token.
 * Opening shows the bar and moves focus into the field.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

/**
 * Shows the search field, or hides it and clears the search.
 */
public final class SearchClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public SearchClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ListFileActivity.getSortOptionLayout(activity).setVisibility(View.GONE);
        if (activity.searchLayout.getVisibility() == View.VISIBLE) {
            // The field is emptied while the bar is still visible, so reopening starts with a
            // blank field.
            ListFileActivity.getSearchEdit(activity).setText("");
            activity.searchLayout.setVisibility(View.GONE);
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(ListFileActivity.getSearchEdit(activity).getWindowToken(), 0);
        } else {
            activity.searchLayout.setVisibility(View.VISIBLE);
            ListFileActivity.getSearchEdit(activity).requestFocus();
        }
    }
}
