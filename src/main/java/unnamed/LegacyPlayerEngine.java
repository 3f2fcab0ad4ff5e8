/*
 * Gives PlayerEngine a bare notification with the launcher icon and the current title, with no
 * channel and no media style.
 */
package unnamed;

import android.app.Notification;

import com.media.bestrecorder.audiorecorderpro.R;

/**
 * The playback notification before Android 5: a plain one with the track's title.
 */
public class LegacyPlayerEngine extends PlayerEngine {
    @Override
    protected Notification build() {
        return new Notification.Builder(service).setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(currentTitle()).build();
    }
}
