/*
 * Confirm button of the reset-path dialog. It writes the default path from
 * SoundRecorderPreferenceActivity back as the save path preference, then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.media.bestrecorder.audiorecorderpro.MainActivity;

public final class ResetSavePathListener implements View.OnClickListener {
    private MainActivity activity;
    private Dialog dialog;

    public ResetSavePathListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The default path is looked up through the application context on every click rather than
        // cached, so it reflects the current preference state.
        SoundRecorderPreferenceActivity.setChangSavePath(MainActivity.getAppContext(activity), SoundRecorderPreferenceActivity.getPathDefault(MainActivity.getAppContext(activity)));
        dialog.dismiss();
    }
}
