/*
 * Closes the dialog, then calls execute on a new ListFileLoadTask for the activity, so each click
 * makes a fresh task instance.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

public final class ListFileTaskClickListener
    implements android.view.View.OnClickListener
{

    public ListFileTaskClickListener(ListFileActivity listfileactivity, Dialog dialog)
    {
        activity = listfileactivity;
        this.dialog = dialog;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
        new ListFileLoadTask(activity).execute();
    }

    private ListFileActivity activity;
    private Dialog dialog;
}
