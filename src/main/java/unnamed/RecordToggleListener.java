/*
 * Record button handler. When RecorderService is not recording it starts a recording; otherwise it
 * sets the record state to 1, resets the timer view and saves the file the service is writing.
 */
package unnamed;

import android.view.View;

import com.android.misoundrecorder.RecorderService;
import com.media.bestrecorder.audiorecorderpro.MainActivity;

public final class RecordToggleListener implements View.OnClickListener {
    private MainActivity activity;

    public RecordToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!RecorderService.isRecording()) {
            MainActivity.startRecording(activity);
        } else {
            MainActivity.setRecordState(activity, 1);
            MainActivity.resetTimerView(activity);
            // The service's file path is read at click time, so the save targets the file
            // currently being recorded.
            MainActivity.saveRecording(activity, RecorderService.getFilePath(), true);
        }
    }
}
