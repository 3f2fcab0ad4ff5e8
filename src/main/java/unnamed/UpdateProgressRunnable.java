/*
 * Wraps the activity's updateProgress call in a Runnable so it can be run or scheduled as a task.
 */
package unnamed;

import com.media.bestrecorder.audiorecorderpro.FilePlayActivity;

public final class UpdateProgressRunnable implements Runnable {

     private FilePlayActivity activity;

    public UpdateProgressRunnable(FilePlayActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        FilePlayActivity.updateProgress(activity);
    }
}
