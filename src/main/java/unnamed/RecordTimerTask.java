/*
 * Timer tick that posts a TimerUpdateRunnable to the UI thread, because java.util.Timer runs its
 * tasks on a background thread.
 */
package unnamed;

import com.media.bestrecorder.audiorecorderpro.MainActivity;

import java.util.TimerTask;

public final class RecordTimerTask extends TimerTask {
    /**
     * Package-visible so TimerUpdateRunnable can reach the activity.
     */
    final MainActivity activity;

    public RecordTimerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new TimerUpdateRunnable(this));
    }
}
