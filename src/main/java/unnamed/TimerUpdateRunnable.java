/*
 * Runs on the UI thread once per timer tick. It shows RecorderService.count as elapsed time and
 * estimated size, then either resets the timer view, if the folder is gone during recording, or
 * advances the count.
 */
package unnamed;

import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.UtilsFun;
import com.media.bestrecorder.audiorecorderpro.MainActivity;

final class TimerUpdateRunnable implements Runnable {
    private RecordTimerTask task;

    TimerUpdateRunnable(RecordTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        MainActivity.getTimeView(task.activity).setText(FileOperations.formatTime(RecorderService.count));
        MainActivity.getSizeView(task.activity).setText("" + MainActivity.formatSize(UtilsFun.getFileSize(MainActivity.getAppContext(task.activity), RecorderService.count)));
        // When the folder is missing during recording, count is not incremented and the time
        // display is forced to 00:00.
        if (RecorderService.isRecording() && !UtilsFun.folderIsExists()) {
            MainActivity.resetTimerView(task.activity);
            MainActivity.getTimeView(task.activity).setText("00:00");
        } else {
            MainActivity.updateTimerView(task.activity);
            // count is incremented after the views are drawn, so each tick displays the value from
            // before the increment.
            RecorderService.count++;
        }
    }
}
