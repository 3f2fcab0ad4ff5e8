/*
 * Holds the bound player service in a static field that is null until assigned; Speed25Listener
 * calls it directly.
 */
package unnamed;

import com.media.bestrecorder.audiorecorder.playback.PlayerService;

/**
 * The player service the player screen is bound to, for its speed and details listeners.
 */
public final class PlayerHolder {
    public static PlayerService player;
}
