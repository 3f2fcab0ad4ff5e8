/*
 * Switches the list screen's bottom bars and the OK label for deleting, then lets
 * EditModeToggleListener flip edit mode.
 */
package unnamed;

import android.view.View;

import com.media.bestrecorder.audiorecorderpro.R;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

/**
 * Enters edit mode to delete several recordings; the delete-mode flag set here makes the OK
 * button delete rather than share.
 */
public final class DeleteListClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public DeleteListClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // editMode is read before the toggle below runs, so true here means this click leaves edit
        // mode and the normal bottom bar comes back.
        if (activity.fileAdapter.editMode) {
            activity.bottomListLayout.setVisibility(View.GONE);
            activity.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            ListFileActivity.setDeleteMode(activity, true);
            activity.okListButton.setText(R.string.delete_file_title);
            activity.bottomListLayout.setVisibility(View.VISIBLE);
            activity.bottomLayout.setVisibility(View.GONE);
        }
        // Runs last, so the bars are already set when edit mode changes.
        new EditModeToggleListener(activity).onClick(view);
    }
}
