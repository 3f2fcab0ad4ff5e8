/*
 * Click handler that dismisses the dialog given at construction, whichever view was clicked, and
 * changes nothing else.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

public final class CancelDialogListener implements View.OnClickListener {

     private Dialog dialog;

    public CancelDialogListener(ListFileActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
