/*
 * Click handler that opens ListFileActivity from the main screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;
import com.media.bestrecorder.audiorecorderpro.MainActivity;
import com.media.bestrecorder.audiorecorderpro.R;

public final class OpenListFileListener implements View.OnClickListener {
    private MainActivity activity;

    public OpenListFileListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, ListFileActivity.class);
        this.activity.startActivity(intent);
        // overridePendingTransition has to follow startActivity to replace the default animation
        // for this launch; left_to_right is the entering animation and right_to_left the exiting
        // one.
        this.activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
