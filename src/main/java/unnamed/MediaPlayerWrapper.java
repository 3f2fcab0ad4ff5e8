/*
 * Holds one MediaPlayer at a time for the player screen. setDataSource drops any earlier player,
 * builds and synchronously prepares a new one, and records the outcome in prepared. Every control
 * call checks that flag, so before a successful preparation, after release or after an error the
 * calls do nothing and the getters return 0. Completion and errors go to a single
 * PlaybackCompletionListener.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

/**
 * The player's MediaPlayer: prepares a file synchronously and reports completion and errors.
 */
public class MediaPlayerWrapper implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public interface PlaybackCompletionListener {
        void onCompletion();

        boolean onError(int what);
    }

    private MediaPlayer mediaPlayer;
    private PlaybackCompletionListener listener;
    private boolean prepared;
    /**
     * Kept even when it cannot be applied, so getSpeed returns the last requested value.
     */
    private float speed = 1.0f;

    public MediaPlayerWrapper(Context context) {
    }

    public void setListener(PlaybackCompletionListener listener) {
        this.listener = listener;
    }

    /** False when the file cannot be prepared. */
    public boolean setDataSource(String path) {
        // Releasing first means this wrapper never holds more than one native player.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            prepared = true;
        } catch (Exception e) {
            prepared = false;
        }
        return prepared;
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public boolean start() {
        if (!prepared) {
            return false;
        }
        mediaPlayer.start();
        return true;
    }

    public void pause() {
        if (prepared) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(int position) {
        if (prepared) {
            mediaPlayer.seekTo(position);
        }
    }

    public int getPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public float getSpeed() {
        return speed;
    }

    /** Speed goes through PlaybackParams, which starts a paused player; it is paused again. */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (prepared && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Read before setPlaybackParams, because that call can start playback and change the
            // answer.
            boolean playing = mediaPlayer.isPlaying();
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            if (!playing) {
                mediaPlayer.pause();
            }
        }
    }

    public void setVolume(float left, float right) {
        if (prepared) {
            mediaPlayer.setVolume(left, right);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Marks the player unusable, so later calls skip it.
        prepared = false;
        // Returning false, which also happens when no listener is set, lets MediaPlayer go on to
        // call onCompletion as well.
        return listener != null && listener.onError(what);
    }
}
