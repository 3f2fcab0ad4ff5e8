/*
 * Click handler on the main screen that starts InfoActivity with an explicit intent and the
 * default transition, unlike OpenListFileListener.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.media.bestrecorder.audiorecorder.InfoActivity;
import com.media.bestrecorder.audiorecorderpro.MainActivity;

public final class OpenInfoListener implements View.OnClickListener {
    private MainActivity activity;

    public OpenInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, InfoActivity.class);
        this.activity.startActivity(intent);
    }
}
