/*
 * Dialog button handler that ignores the dialog passed in and dismisses the activity's alertDialog
 * field instead, so it acts on whatever that field currently holds.
 */
package unnamed;

import android.content.DialogInterface;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

     private ListFileActivity activity;

    public DismissDialogListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.alertDialog.dismiss();
    }
}
