/*
 * Routes messages to FilePlayActivity's static playback helpers, and drops every message while
 * FilePlayActivity.isProcessing returns true.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.media.bestrecorder.audiorecorderpro.FilePlayActivity;

public final class FilePlayHandler extends Handler {
    private FilePlayActivity activity;

    public FilePlayHandler(FilePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (!FilePlayActivity.isProcessing(this.activity)) {
            // what 0 stops playback, 29 passes arg1 to updateProgress, and 30 loads a new path
            // from the key_path_play extra; any other code is ignored.
            switch (message.what) {
                case 0:
                    FilePlayActivity.stopPlayback(this.activity);
                    return;
                case 29:
                    FilePlayActivity.updateProgress(this.activity, message.arg1);
                    return;
                case 30:
                    // playPath is stored before prepareFile and startPlayback run so both work on
                    // the new file, and the play state is set to 1 before playback starts.
                    FilePlayActivity.playPath = message.getData().getString("key_path_play");
                    FilePlayActivity.prepareFile(this.activity);
                    FilePlayActivity.setPlayState(this.activity, 1);
                    FilePlayActivity.startPlayback(this.activity, FilePlayActivity.playPath);
                    return;
                default:
                    return;
            }
        }
    }
}
