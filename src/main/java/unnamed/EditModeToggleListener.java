/*
 * Shared click handler that toggles the file list between normal and edit mode. It swaps which
 * list view is shown, dismisses the search keyboard and closes the sort options.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;
import com.media.bestrecorder.audiorecorderpro.R;

public final class EditModeToggleListener implements View.OnClickListener {

     private ListFileActivity activity;

    public EditModeToggleListener(ListFileActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Only the cancel button also swaps the bottom bars back; other views sharing this
        // listener leave them as they are.
        if (view == activity.cancelListButton) {
            activity.bottomListLayout.setVisibility(View.GONE);
            activity.bottomLayout.setVisibility(View.VISIBLE);
        }

        // Focus is cleared and the keyboard hidden only when the search field currently holds
        // focus.
        if (ListFileActivity.getSearchEdit(activity).isFocused()) {
            ListFileActivity.getSearchEdit(activity).clearFocus();
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(ListFileActivity.getSearchEdit(activity).getWindowToken(), 0);
        }

        // Leaving edit mode also resets the delete icon; entering it leaves the icon unchanged.
        if (activity.fileAdapter.editMode) {
            activity.fileAdapter.setEditMode(false);
            ListFileActivity.getFileListView(activity).setVisibility(View.VISIBLE);
            ListFileActivity.getSelectedListView(activity).setVisibility(View.GONE);
            activity.deleteListButton.setImageResource(R.drawable.ic_delete_menu);
        } else {
            activity.fileAdapter.setEditMode(true);
            ListFileActivity.getFileListView(activity).setVisibility(View.GONE);
            ListFileActivity.getSelectedListView(activity).setVisibility(View.VISIBLE);
        }

        // The sort options close on every click, in either direction.
        ListFileActivity.getSortOptionLayout(activity).setVisibility(View.GONE);
    }
}
