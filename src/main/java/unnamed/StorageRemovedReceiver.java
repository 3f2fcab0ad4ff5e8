/*
 * Receiver bound at construction to one MainActivity, which it passes to the static
 * MainActivity.onStorageRemoved.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.media.bestrecorder.audiorecorderpro.MainActivity;

public final class StorageRemovedReceiver extends BroadcastReceiver {
    /**
     * The activity is held for as long as the receiver exists.
     */
    private MainActivity activity;

    public StorageRemovedReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Every broadcast this receiver gets is forwarded to onStorageRemoved. The intent's
        // contents are ignored.
        MainActivity.onStorageRemoved(this.activity);
    }
}
