/*
 * Click handler for the edit-mode OK button. It counts the selected items in FileListAdapter's
 * static list. When any are selected it chooses delete or share by the activity's delete mode;
 * otherwise it shows the no-file-selected notice.
 */
package unnamed;

import android.view.View;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

/**
 * Click handler for the multi-selection action; it acts only when at least one item is selected.
 */
public final class SelectionOkListener implements View.OnClickListener {
    private ListFileActivity activity;

    public SelectionOkListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Counts selected entries in the shared list; an empty list counts zero and shows the
        // notice.
        int selectedCount = 0;
        for (int i = 0; i < FileListAdapter.getFileItems().size(); i++) {
            RecordFileItem item = FileListAdapter.getFileItems().get(i);
            if (item.selected) {
                selectedCount++;
            }
        }

        if (selectedCount > 0) {
            // One button serves both actions, and the delete mode flag picks which;
            // ShareClickListener clears that flag before it enters edit mode.
            if (ListFileActivity.isDeleteModeOf(activity)) {
                ListFileActivity.showDeleteMultiDialog(activity);
            } else {
                activity.shareSelectedFiles();
            }
        } else {
            FileOperations.showNoFileSelected(activity);
        }
    }
}
