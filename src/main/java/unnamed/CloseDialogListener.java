/*
 * Click handler that dismisses the dialog supplied at construction, whichever view was clicked,
 * and touches nothing else.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

public final class CloseDialogListener implements View.OnClickListener {

     private Dialog dialog;

    public CloseDialogListener(ListFileActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
