/*
 * Text watcher that acts only after each edit. It passes the whole current text to the adapter's
 * filter, refreshes the screen's totals and then sets the clear icon.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

/**
 * Narrows the list to the names that hold the search text; the clear icon shows while there is
 * text.
 */
public final class SearchTextWatcher implements TextWatcher {
    private ListFileActivity activity;

    public SearchTextWatcher(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        activity.fileAdapter.filter(editable.toString());
        // Called after filter so that it sees the filtered adapter.
        activity.updateTotals();
        // INVISIBLE, not GONE, keeps the icon's space, so the field does not resize as text
        // appears or goes.
        ListFileActivity.getSearchIcon(activity).setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
