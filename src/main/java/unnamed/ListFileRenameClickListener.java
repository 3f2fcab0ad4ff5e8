package unnamed;

import android.app.Dialog;
import android.view.View;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

public final class ListFileRenameClickListener
    implements android.view.View.OnClickListener
{

    public ListFileRenameClickListener(ListFileActivity listfileactivity, int position, Dialog dialog)
    {
        activity = listfileactivity;
        this.position = position;
        this.dialog = dialog;
    }

    /**
     * position is the list index taken when the dialog was built. The dialog closes only after
     * renameFile returns.
     */
    public final void onClick(View view)
    {
        ListFileActivity.renameFile(activity, position);
        dialog.dismiss();
    }

    private ListFileActivity activity;
    private Dialog dialog;
    private int position;
}
