/*
 * Click handler that calls the activity's seek with an amount of 60000 and true, where the back
 * handlers pass false.
 */
package unnamed;

import android.view.View;

import com.media.bestrecorder.audiorecorderpro.FilePlayActivity;

public final class SeekForward60sListener implements View.OnClickListener {

     private FilePlayActivity activity;

    public SeekForward60sListener(FilePlayActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        FilePlayActivity.seek(activity, 60000, true);
    }
}
