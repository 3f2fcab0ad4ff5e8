/*
 * Cancel action for the rename dialog: hides the soft keyboard raised by the name field, then
 * dismisses the dialog, leaving the file and the list untouched.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;

public final class CancelRenameListener implements View.OnClickListener {

     private ListFileActivity activity;
     private EditText editText;
     private Dialog dialog;

    public CancelRenameListener(ListFileActivity activity, EditText editText, Dialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
    }

    /**
     * The keyboard is hidden first, using the field's window token while the dialog window still
     * exists; flag 0 asks for no special hide behaviour.
     */
    public final void onClick(View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getWindowToken(), 0);
        dialog.dismiss();
    }
}
