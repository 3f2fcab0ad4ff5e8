package unnamed;

import android.view.View;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

/**
 * Shares the recordings selected in edit mode.
 */
public final class ShareFilesClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public ShareFilesClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        for (RecordFileItem item : FileListAdapter.getFileItems()) {
            if (item.selected) {
                activity.shareSelectedFiles();
                return;
            }
        }
        FileOperations.showNoFileSelected(activity);
    }
}
