/*
 * Hides the keyboard, checks the typed name and moves the current recording to save folder + "/" +
 * name + suffix. Reserved characters, an unchanged path or an existing target each stop early with
 * a toast or alert. After a successful rename, a prefix counter is also decremented before the
 * dialog closes.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.android.misoundrecorder.UtilsFun;
import com.media.bestrecorder.audiorecorderpro.MainActivity;
import com.media.bestrecorder.audiorecorderpro.R;

import java.io.File;

/**
 * Renames the just-saved recording inside the save folder, then updates the recorder service and
 * the media broadcast to the new path.
 */
public final class RenameSaveListener implements View.OnClickListener {
    private MainActivity activity;
    private EditText editText;
    /**
     * Extension appended directly to the typed name; the "/.mp3" and "/.wav" checks below show
     * that it includes the dot.
     */
    private String suffix;
    private Dialog dialog;

    public RenameSaveListener(MainActivity activity, EditText editText, String suffix, Dialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.suffix = suffix;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.editText.getWindowToken(), 0);

        // Compared below with newPath, which starts with "/" and holds only a file name, so it is
        // in that same slash-prefixed, folder-relative form.
        String currentPath = MainActivity.getCurrentPath(this.activity);
        String newName = this.editText.getText().toString();
        
        // If hasReservedChars returns true for the name, the rename is refused and the dialog
        // stays open.
        if (UtilsFun.hasReservedChars(newName)) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.can_not_rename), Toast.LENGTH_SHORT).show();
            return;
        }
        
        // For the name rec1 and suffix .mp3 this gives "/rec1.mp3"; the save folder is prepended
        // only when building newFile and renamedPath.
        String newPath = "/" + newName + this.suffix;
        // An unchanged name is not an error: the file is broadcast again under the service's path
        // and the dialog closes as though it had been saved.
        if (newPath.equals(currentPath)) {
            String message = this.activity.getString(R.string.file) + " " + currentPath + " " + this.activity.getString(R.string.file_was_saved);
            Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            UtilsFun.sendBroadcastFile(MainActivity.getAppContext(this.activity), RecorderService.getFilePath());
            this.dialog.dismiss();
            return;
        }
        
        // newFile is used only for the existence check; renameFile receives the folder and the two
        // relative paths separately.
        File newFile = new File(SoundRecorderPreferenceActivity.getChangSavePath(MainActivity.getAppContext(this.activity)) + newPath);
        // An empty name leaving only the extension is ignored
        if (!newPath.equalsIgnoreCase("/.mp3") && !newPath.equalsIgnoreCase("/.wav")) {
            // An existing target is not overwritten; the alert is shown and the dialog stays open
            // so another name can be typed.
            if (newFile.exists()) {
                String title = this.activity.getString(R.string.title_warning);
                String message = this.activity.getString(R.string.title_warning_file_exist);
                MainActivity.showAlertDialog(this.activity, title, message);
                return;
            }
            
            // After a failed rename the dialog still closes, because the dismiss below runs on
            // both branches.
            if (!FileOperations.renameFile(SoundRecorderPreferenceActivity.getChangSavePath(MainActivity.getAppContext(this.activity)), currentPath, newPath)) {
                String title = MainActivity.getAppContext(this.activity).getString(R.string.title_warning);
                String message = MainActivity.getAppContext(this.activity).getString(R.string.cannot_rename);
                MainActivity.showAlertDialog(this.activity, title, message);
            } else {
                String renamedPath = SoundRecorderPreferenceActivity.getChangSavePath(MainActivity.getAppContext(this.activity)) + newPath;
                // The recorder service is pointed at the new path so that it does not keep the old
                // name.
                RecorderService.setFilePath(renamedPath);
                UtilsFun.sendBroadcastFile(MainActivity.getAppContext(this.activity), renamedPath);
                String successMessage = this.activity.getString(R.string.file) + " " + renamedPath + " " + this.activity.getString(R.string.file_was_saved);
                Toast.makeText(this.activity, successMessage, Toast.LENGTH_SHORT).show();
                
                // The stored prefix counter goes down by one with a floor of 0: a stored 3 becomes
                // 2, and a stored 0 stays 0 instead of becoming -1.
                int countPrefix = SoundRecorderPreferenceActivity.getCountPrefixFile(MainActivity.getAppContext(this.activity)) - 1;
                if (countPrefix < 0) countPrefix = 0;
                SoundRecorderPreferenceActivity.setCountPrefixFile(MainActivity.getAppContext(this.activity), countPrefix);
            }
            this.dialog.dismiss();
        }
    }
}
