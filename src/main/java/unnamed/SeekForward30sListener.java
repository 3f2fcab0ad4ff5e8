/*
 * Click handler that calls the activity's seek with an amount of 30000 and true, where the back
 * handlers pass false.
 */
package unnamed;

import android.view.View;

import com.media.bestrecorder.audiorecorderpro.FilePlayActivity;

public final class SeekForward30sListener implements View.OnClickListener {

     private FilePlayActivity activity;

    public SeekForward30sListener(FilePlayActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        FilePlayActivity.seek(activity, 30000, true);
    }
}
