/*
 * Confirm action for the rename dialog. It checks the typed name, builds the new path from folder,
 * name and extension, and renames the file on disk when no file of that name exists. On success it
 * refreshes the list, announces the new path and scrolls to the renamed entry.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.android.misoundrecorder.UtilsFun;
import com.media.bestrecorder.audiorecorderpro.ListFileActivity;
import com.media.bestrecorder.audiorecorderpro.R;

import java.io.File;

public final class RenameConfirmListener implements View.OnClickListener {
    private ListFileActivity activity;
    private String oldName;
    private EditText nameEdit;
    private String extension;
    private String folderPath;
    private Dialog dialog;

    public RenameConfirmListener(ListFileActivity activity, String oldName, EditText nameEdit,
                                  String extension, String folderPath, Dialog dialog) {
        this.activity = activity;
        this.oldName = oldName;
        this.nameEdit = nameEdit;
        this.extension = extension;
        this.folderPath = folderPath;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String fromFile = oldName;
        String text = nameEdit.getText().toString();
        String toFile;

        // A name with reserved characters is refused with a short toast, and the dialog stays
        // open.
        if (UtilsFun.hasReservedChars(text)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.can_not_rename), Toast.LENGTH_SHORT).show();
        } else {
            // The new name is relative to the folder. For example, text "memo" with extension
            // ".mp3" gives "/memo.mp3" and the path folderPath + "/memo.mp3".
            toFile = "/" + text + extension;
            File file = new File(folderPath + toFile);
            Log.d("toFile", toFile);
            // An empty name gives exactly "/" plus the extension; for these three extensions the
            // click is ignored with no message, compared case-insensitively.
            if (toFile.equalsIgnoreCase("/.mp3") || toFile.equalsIgnoreCase("/.ogg")
                    || toFile.equalsIgnoreCase("/.wav")) {
                return;
            }

            // An existing file of that name is not overwritten; a warning is shown and the dialog
            // stays open.
            if (file.exists()) {
                String title = activity.getString(R.string.title_warning);
                String message = activity.getString(R.string.title_warning_file_exist);
                ListFileActivity.showAlertDialog(activity, title, message);
            } else {
                // A failed rename shows a warning; in both outcomes the keyboard is then hidden
                // and the dialog closed.
                if (!FileOperations.renameFileOnDisk(folderPath, fromFile, toFile)) {
                    String message = activity.getResources().getString(R.string.error_file_was_not_be_rename);
                    ListFileActivity.showWarning(activity, message);
                } else {
                    String newPath = folderPath + toFile;
                    activity.fileAdapter.reload();
                    activity.sortFiles(SoundRecorderPreferenceActivity.getSortType(activity));
                    activity.fileAdapter.notifyDataSetChanged();
                    activity.updateTotals();
                    UtilsFun.sendBroadcastFile(activity, newPath);
                    // The position of the new path is looked up after this second sort, so the
                    // selection lands on the entry's place in the sorted list.
                    activity.sortFiles(SoundRecorderPreferenceActivity.getSortType(activity));
                    ListFileActivity.getFileListView(activity).setSelection(FileListAdapter.getPositionByPath(newPath));
                }

                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
                dialog.dismiss();
            }
        }
    }
}
