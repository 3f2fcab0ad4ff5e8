/*
 * Confirm action for deleting one recording. It deletes the file at the given path and, only if
 * that succeeds, removes the entry from the adapter's shared list and keeps the shared current
 * position in range. It then reloads, re-sorts and refreshes the list and totals.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

import java.io.File;

public final class DeleteFileConfirmListener implements View.OnClickListener {

     private ListFileActivity activity;
     private String filePath;
     private Dialog dialog;
     private int position;
     private boolean currentRecording;

    public DeleteFileConfirmListener(ListFileActivity activity, String filePath, int position,
                                     boolean currentRecording, Dialog dialog) {
        this.activity = activity;
        this.filePath = filePath;
        this.position = position;
        this.currentRecording = currentRecording;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        if (new File(filePath).delete()) {
            FileListAdapter.getFileItems().remove(position);
            // Clamps the current position so it never points past the shortened list. For example,
            // with three items and current 2, removal leaves size 2, so current becomes 1.
            if (FileListAdapter.getCurrentPosition() >= FileListAdapter.getFileItems().size()) {
                if (FileListAdapter.getCurrentPosition() != 0) {
                    FileListAdapter.setCurrentPosition(FileListAdapter.getFileItems().size() - 1);
                } else {
                    FileListAdapter.setCurrentPosition(0);
                }
            }
            activity.fileAdapter.reload();
            activity.sortFiles(SoundRecorderPreferenceActivity.getSortType(activity));
            activity.fileAdapter.notifyDataSetChanged();
            activity.updateTotals();
            // When the deleted file was the active recording, an empty action is broadcast.
            if (currentRecording) {
                ListFileActivity.broadcastAction(activity, "");
            }
        }
        // Runs whether or not the delete succeeded.
        dialog.dismiss();
    }
}
