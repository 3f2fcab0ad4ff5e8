/*
 * Click handler that shares the selection when FileListAdapter reports any selected item and
 * otherwise shows the no-file-selected notice. Unlike SelectionOkListener, it never deletes.
 */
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
        if (FileListAdapter.hasSelection()) {
            activity.shareSelectedFiles();
        } else {
            FileOperations.showNoFileSelected(activity);
        }
    }
}
