/*
 * Dialog with no title bar that prefills the file name with the default name plus the edited
 * suffix and reports the choice through the caller's Message. Cancel only dismisses, so the
 * Message is never sent. OK fills obj and arg1, sends the Message to its target handler and then
 * dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.media.bestrecorder.audiorecorderpro.R;

/**
 * Asks the name and the type of the saved file; the Message goes back with the name as obj and
 * the type as arg1: 0 music, 1 alarm, 2 notification, 3 ringtone.
 */
public class SaveNameDialog extends Dialog {
    public SaveNameDialog(Context context, Resources resources, String defaultName, final Message response) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_save_name);
        final EditText nameEdit = (EditText) findViewById(R.id.edt_file_name);
        nameEdit.setText(defaultName + " " + resources.getString(R.string.edited));
        final RadioGroup typeGroup = (RadioGroup) findViewById(R.id.rad_group_type);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            int checked = typeGroup.getCheckedRadioButtonId();
            // obj holds the EditText's Editable, not a String, so a receiver that keeps it sees
            // any later edits unless it calls toString.
            response.obj = nameEdit.getText();
            // When no button is checked the group returns -1, which, like music, maps to 0.
            response.arg1 = checked == R.id.rad_alarm ? 1 : checked == R.id.rad_notification ? 2
                    : checked == R.id.rad_ringtone ? 3 : 0;
            response.sendToTarget();
            dismiss();
        });
    }
}
