/*
 * Re-enables the record button, then removes the file at the given path if it exists and is
 * smaller than 1024 bytes.
 */
package unnamed;

import android.util.Log;

import com.media.bestrecorder.audiorecorderpro.MainActivity;

import java.io.File;

public final class DeleteSmallFileTask implements Runnable {
    private MainActivity activity;
    private String path;

    public DeleteSmallFileTask(MainActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void run() {
        MainActivity.getRecordButton(this.activity).setEnabled(true);
        // With a null path the file check is skipped, but the button has already been enabled
        // above.
        if (this.path != null) {
            File file = new File(this.path);
            // Files under 1 KB are treated as empty recordings
            if (file.exists() && file.length() < 1024) {
                boolean deleted = file.delete();
                // The delete result is only logged; a failed delete is not retried.
                Log.e("Main", "Alex: delete file " + deleted);
            }
        }
    }
}
