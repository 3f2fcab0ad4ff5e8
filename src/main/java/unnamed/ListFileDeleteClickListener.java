package unnamed;

import android.app.Dialog;
import android.view.View;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

public final class ListFileDeleteClickListener
    implements android.view.View.OnClickListener
{

    public ListFileDeleteClickListener(ListFileActivity listfileactivity, int position, Dialog dialog)
    {
        activity = listfileactivity;
        this.position = position;
        this.dialog = dialog;
    }

    /**
     * position is the list index taken when the dialog was built. The dialog closes only after
     * showDeleteDialog has opened the confirmation.
     */
    public final void onClick(View view)
    {
        ListFileActivity.showDeleteDialog(activity, position);
        dialog.dismiss();
    }

    private ListFileActivity activity;
    private Dialog dialog;
    private int position;
}
