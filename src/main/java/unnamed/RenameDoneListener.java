/*
 * Done button of the rename dialog that keeps the current name. It hides the keyboard, broadcasts
 * the recorder service's current file under its existing path, and dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.UtilsFun;
import com.media.bestrecorder.audiorecorderpro.MainActivity;

public final class RenameDoneListener implements View.OnClickListener {
    private MainActivity activity;
    private EditText editText;
    private Dialog dialog;

    public RenameDoneListener(MainActivity activity, EditText editText, Dialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
        UtilsFun.sendBroadcastFile(MainActivity.getAppContext(this.activity), RecorderService.getFilePath());
        this.dialog.dismiss();
    }
}
