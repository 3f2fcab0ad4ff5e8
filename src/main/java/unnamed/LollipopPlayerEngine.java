/*
 * Builds the playback notification for newer systems. On Android 8 and above it passes CHANNEL_ID,
 * because the builder there needs a channel. Once the service has a media session, it adds
 * MediaStyle tied to that session's token, cast to the framework token type that MediaStyle takes.
 */
package unnamed;

import android.app.Notification;
import android.media.session.MediaSession;
import android.os.Build;

import com.media.bestrecorder.audiorecorderpro.R;

/**
 * The playback notification in the media style, tied to the service's media session once the
 * service has one.
 */
public class LollipopPlayerEngine extends PlayerEngine {
    @Override
    protected Notification build() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(service, CHANNEL_ID) : new Notification.Builder(service);
        builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(currentTitle());
        if (service.getMediaSession() != null) {
            builder.setStyle(new Notification.MediaStyle().setMediaSession(
                    (MediaSession.Token) service.getMediaSession().getSessionToken().getToken()));
        }
        return builder.build();
    }
}
