/*
 * Menu handler that hides the menu panel. Only when the adapter is not already in edit mode does
 * it switch to share selection: delete mode off, OK labelled share, the selection bar shown in
 * place of the normal bottom bar, then edit mode toggled on.
 */
package unnamed;

import android.view.View;

import com.media.bestrecorder.audiorecorderpro.R;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

/**
 * Enters edit mode from the menu to share several recordings; OK then shares.
 */
public final class ShareClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public ShareClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.menuOptionLayout.setVisibility(View.GONE);
        if (!activity.fileAdapter.editMode) {
            // Set before edit mode starts, so SelectionOkListener's OK takes the share path.
            ListFileActivity.setDeleteMode(activity, false);
            activity.okListButton.setText(R.string.common_share);
            activity.bottomListLayout.setVisibility(View.VISIBLE);
            activity.bottomLayout.setVisibility(View.GONE);
            new EditModeToggleListener(activity).onClick(view);
        }
    }
}
