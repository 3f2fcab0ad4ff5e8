/*
 * Receiver bound at construction to one MainActivity, which it passes to the static
 * MainActivity.onRecordingDeleted.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.media.bestrecorder.audiorecorderpro.MainActivity;

public final class RecordingDeletedReceiver extends BroadcastReceiver {
    /**
     * The activity is held for as long as the receiver exists.
     */
    private MainActivity activity;

    public RecordingDeletedReceiver(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Every broadcast this receiver gets is forwarded to onRecordingDeleted. The intent's
     * contents are ignored.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        MainActivity.onRecordingDeleted(this.activity);
    }
}
