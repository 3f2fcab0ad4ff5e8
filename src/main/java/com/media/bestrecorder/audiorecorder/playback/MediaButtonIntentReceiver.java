/*
 * Maps a media-button key event to a PlayerService action string. The broadcast receiver uses the
 * mapping to start the service with that action, and handleIntent uses it to call the running
 * service directly.
 */
package com.media.bestrecorder.audiorecorder.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Turns media-button presses into the player service's actions.
 */
public class MediaButtonIntentReceiver extends BroadcastReceiver {
    /** The service action for a media-button press, or null for a key it does not handle. */
    public static String actionFor(Intent intent) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only key-down counts, so a press followed by its release triggers one action, not two.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return null;
        }
        switch (event.getKeyCode()) {
            // The headset hook falls through to the same toggle as play/pause.
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                return "com.media.bestrecorder.audiorecorderpro.togglepause";
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                return "com.media.bestrecorder.audiorecorderpro.play";
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                return "com.media.bestrecorder.audiorecorderpro.pause";
            case KeyEvent.KEYCODE_MEDIA_STOP:
                return "com.media.bestrecorder.audiorecorderpro.stop";
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                return "com.media.bestrecorder.audiorecorderpro.skip";
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                return "com.media.bestrecorder.audiorecorderpro.rewind";
            default:
                return null;
        }
    }

    /** Handles a press the service's media session received; false when the key is not handled. */
    public static boolean handleIntent(PlayerService service, Intent intent) {
        String action = actionFor(intent);
        if (action == null) {
            return false;
        }
        // Unlike onReceive, this calls the service in place instead of sending it a start intent;
        // keys with no action start nothing in either path.
        service.handleAction(action);
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = actionFor(intent);
        if (action != null) {
            context.startService(new Intent(context, PlayerService.class).setAction(action));
        }
    }
}
