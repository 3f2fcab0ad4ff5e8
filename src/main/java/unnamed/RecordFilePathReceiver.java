/*
 * Receives the recording file-path broadcast and passes the path to RecorderService.setFilePath. A
 * missing or empty path counts as an error: recording stops and the service notification is
 * removed.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.misoundrecorder.RecorderService;
import com.media.bestrecorder.audiorecorderpro.MainActivity;

public final class RecordFilePathReceiver extends BroadcastReceiver {
    private MainActivity activity;

    public RecordFilePathReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final synchronized void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String filePath = intent.getExtras().getString(IntentActions.EXTRA_FILE_PATH);
            if (filePath == null || filePath.length() <= 0) {
                // IntentActions.EXTRA_ERROR is passed as the stop code, and the method returns
                // before any path is stored.
                MainActivity.stopRecordingWithCode(this.activity, IntentActions.EXTRA_ERROR);
                RecorderService.removeNotification(context);
                return;
            }
            RecorderService.setFilePath(filePath);
        }
    }
}
