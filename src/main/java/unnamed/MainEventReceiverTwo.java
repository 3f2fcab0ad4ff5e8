package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.media.bestrecorder.audiorecorderpro.MainActivity;

public final class MainEventReceiverTwo extends BroadcastReceiver {
    private MainActivity activity;

    public MainEventReceiverTwo(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Every broadcast this receiver gets is forwarded to onEventTwo. The intent's contents are
        // ignored.
        MainActivity.onEventTwo(this.activity);
    }
}
