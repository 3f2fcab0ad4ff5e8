/*
 * Keeps a player service in the foreground with one notification whose content a subclass builds.
 * init must run first, because it stores the service every other method uses and, on Android 8.0
 * and later, registers the low-importance channel the notification is posted to. start, update,
 * stop and detach all use the same NOTIFICATION_ID, so each call replaces or removes that one
 * notification. The running flag decides whether update may repost it.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.media.bestrecorder.audiorecorder.playback.PlayerService;

/**
 * The playback notification: the service is in the foreground while the engine is started.
 */
public abstract class PlayerEngine {
    public static final int NOTIFICATION_ID = 1202;
    public static final String CHANNEL_ID = "playback";
    public PlayerService service;
    /**
     * True from start until stop or detach. It is set only after startForeground returns, so a
     * build that throws leaves it false.
     */
    private boolean running;

    public void init(PlayerService service) {
        this.service = service;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, service.getString(com.media.bestrecorder.audiorecorderpro.R.string.play), NotificationManager.IMPORTANCE_LOW));
        }
    }

    /** The notification for the current track. */
    protected abstract Notification build();

    /** The current track's title, or "" before one is chosen. */
    protected String currentTitle() {
        RecordingItem item = service.getCurrentTrack();
        return item != null ? item.title : "";
    }

    public void start() {
        service.startForeground(NOTIFICATION_ID, build());
        running = true;
    }

    public void update() {
        if (running) {
            ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, build());
        }
    }

    public void stop() {
        service.stopForeground(true);
        running = false;
    }

    /** Leaves the notification but lets the service leave the foreground. */
    public void detach() {
        service.stopForeground(false);
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
