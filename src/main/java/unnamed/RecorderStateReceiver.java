/*
 * Receives recorder broadcasts and updates the main screen based on which extra is present.
 * is_recording sets the status view state to 1 or 0, error_code shows an error, and
 * is_imcoming_call notifies the activity and cancels the shared timer.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.media.bestrecorder.audiorecorderpro.MainActivity;

public final class RecorderStateReceiver extends BroadcastReceiver {
    private MainActivity activity;

    public RecorderStateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final synchronized void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // The checks run in this order, so an intent carrying several of these extras is
            // handled only for the first one found.
            if (intent.hasExtra("is_recording")) {
                boolean isRecording = intent.getBooleanExtra("is_recording", false);
                MainActivity.getStatusView(this.activity).setState(isRecording ? 1 : 0);
            } else if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", 0);
                MainActivity.getStatusView(this.activity).setError(errorCode);
            } else if (intent.hasExtra("is_imcoming_call")) {
                MainActivity.onIncomingCall(this.activity);
                // The timer may be null when no recording timer was started, hence the check
                // before cancel.
                if (MainActivity.getTimer() != null) {
                    MainActivity.getTimer().cancel();
                }
            }
        }
    }
}
