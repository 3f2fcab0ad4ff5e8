/*
 * Checks the shown list for any selected recording. With one it opens the multi-delete
 * confirmation; with none it tells the user nothing is selected.
 */
package unnamed;

import android.view.View;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

/**
 * Asks before deleting the recordings selected in edit mode.
 */
public final class DeleteClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public DeleteClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (FileListAdapter.hasSelection()) {
            ListFileActivity.showDeleteMultiDialog(activity);
        } else {
            FileOperations.showNoFileSelected(activity);
        }
    }
}
