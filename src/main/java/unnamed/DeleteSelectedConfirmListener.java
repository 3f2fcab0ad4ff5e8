/*
 * Confirm action for multi-delete: deletes each entry marked selected in the adapter's shared
 * list, then reloads and re-sorts the list, and restores the normal bottom bar once nothing is
 * left.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.media.bestrecorder.audiorecorderpro.ListFileActivity;
import com.media.bestrecorder.audiorecorderpro.R;

public final class DeleteSelectedConfirmListener implements View.OnClickListener {

     private ListFileActivity activity;
     private Dialog dialog;

    public DeleteSelectedConfirmListener(ListFileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Walks the shared list by index and passes each selected index to deleteFileAt.
        for (int i = 0; i < FileListAdapter.getFileItems().size(); i++) {
            RecordFileItem item = FileListAdapter.getFileItems().get(i);
            if (item.selected) {
                ListFileActivity.deleteFileAt(activity, i);
            }
        }

        activity.fileAdapter.reload();
        activity.sortFiles(SoundRecorderPreferenceActivity.getSortType(activity));
        activity.fileAdapter.notifyDataSetChanged();

        // When the list is empty, the multi-delete bar and list bar are hidden and the delete icon
        // is reset, since nothing is left to select.
        if (activity.fileAdapter.getCount() == 0) {
            ListFileActivity.getMultiDeleteLayout(activity).setVisibility(View.GONE);
            activity.deleteListButton.setImageResource(R.drawable.ic_delete_menu);
            activity.bottomListLayout.setVisibility(View.GONE);
            activity.bottomLayout.setVisibility(View.VISIBLE);
        }

        // INVISIBLE rather than GONE keeps the search button's space in the layout once fewer than
        // ten files remain.
        if (activity.fileAdapter.getCount() < 10) {
            activity.searchButton.setVisibility(View.INVISIBLE);
        }

        activity.updateTotals();
        dialog.dismiss();

        // Also closes the progress dialog if it is still showing.
        if (ListFileActivity.getProgressDialog(activity).isShowing()) {
            ListFileActivity.getProgressDialog(activity).dismiss();
        }
    }
}
