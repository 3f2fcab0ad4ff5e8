/*
 * Closes the dialog and opens RingtoneEditActivity inside this package for the selected recording.
 * The ACTION_EDIT intent carries the parsed selectedPath as its data.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;
import com.media.bestrecorder.audiorecorder.maker.RingtoneEditActivity;

public final class ListFileRingtoneEditListener
    implements android.view.View.OnClickListener
{

    public ListFileRingtoneEditListener(ListFileActivity listfileactivity, Dialog dialog)
    {
        activity = listfileactivity;
        this.dialog = dialog;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
        try
        {
            Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(activity.selectedPath));
            // The explicit class name sends the edit intent to this app's own editor instead of
            // any app that handles ACTION_EDIT.
            intent.setClassName(activity.getPackageName(), RingtoneEditActivity.class.getName());
            // Any exception from starting it is only printed.
            activity.startActivityForResult(intent, 1);
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private ListFileActivity activity;
    private Dialog dialog;
}
