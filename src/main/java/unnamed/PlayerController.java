/*
 * Drives a single MediaPlayer for the editor and maps its file positions onto a preview timeline.
 * checkFile prepares the player once. play seeks, starts and begins a 100 ms tick on the main
 * thread. Each tick runs followPreview, which in preview mode may seek or stop according to
 * settings.mode, then reports the mapped position and asks for a redraw. progressToPosition maps
 * the other way, for seeks.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * The editor's player. It plays the file, or in preview mode what the chosen mode would save:
 * the selection alone, the file without it, or the file with it played twice. Positions passed in
 * are in the file; progress is reported on the timeline of what is heard.
 */
public class PlayerController implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public boolean previewMode;
    private final PlaybackListener listener;
    private final EditSettings settings;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    /** In mode 2, whether the selection is being played the second time. */
    private boolean secondPass;
    /**
     * Reschedules itself only while playing, so a pause, a completion or the stop inside
     * followPreview ends the loop by the next tick.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                listener.onPlaybackProgress(followPreview(mediaPlayer.getCurrentPosition()));
                listener.requestDisplayUpdate();
                handler.postDelayed(this, 100);
            }
        }
    };

    public PlayerController(Context context, PlaybackListener listener, EditSettings settings) {
        this.listener = listener;
        this.settings = settings;
    }

    /** Prepares the file, so that play starts at once. */
    public synchronized void checkFile(File file) {
        // Only the first file is prepared; later calls do nothing until release clears the player.
        if (mediaPlayer != null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            mediaPlayer = player;
        } catch (Exception e) {
            // On failure mediaPlayer stays null, so play does nothing.
            player.release();
            listener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * In preview mode, jumps past the cut part or back for the second pass, stops at the end of a
     * kept selection, and returns the position on the timeline of what is heard.
     */
    private int followPreview(int position) {
        if (!previewMode) {
            return position;
        }
        int start = settings.startMs;
        int end = settings.endMs;
        switch (settings.mode) {
            // Mode 0 plays the selection alone: with start 2000 and end 5000, file position 3500
            // is heard at 1500, and reaching 5000 stops playback.
            case 0:
                if (position >= end) {
                    stop();
                    listener.onStopPlayback();
                }
                return position - start;
            // Mode 1 skips the selection: 1000 stays 1000, 3000 jumps to 5000 and reports 2000,
            // and 6000 reports 3000.
            case 1:
                if (position >= start && position < end) {
                    mediaPlayer.seekTo(end);
                    return start;
                }
                return position < start ? position : position - (end - start);
            // Mode 2 plays the selection twice: on the first pass file 5000 seeks back to 2000 and
            // reports 5000, on the second pass file 3000 reports 6000, and later positions stay
            // shifted by 3000.
            default:
                if (!secondPass && position >= end) {
                    secondPass = true;
                    mediaPlayer.seekTo(start);
                    return end;
                }
                return secondPass ? end + position - start : position;
        }
    }

    /** The file position of a point on the preview timeline. */
    public int progressToPosition(int progress) {
        int start = settings.startMs;
        int end = settings.endMs;
        switch (settings.mode) {
            case 0:
                return start + progress;
            case 1:
                return progress < start ? progress : progress + (end - start);
            default:
                // Sets the pass to match the half of the timeline: with start 2000 and end 5000,
                // progress 6000 maps to file 3000 on the second pass, while 4000 maps to 4000 on
                // the first.
                secondPass = progress >= end;
                return secondPass ? progress - (end - start) : progress;
        }
    }

    public void play(int positionMs) {
        if (mediaPlayer == null) {
            return;
        }
        // Every play starts on the first pass.
        secondPass = false;
        mediaPlayer.seekTo(positionMs);
        mediaPlayer.start();
        handler.post(progressTask);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    public void seekTo(int positionMs) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(positionMs);
        }
    }

    public void stop() {
        handler.removeCallbacks(progressTask);
        if (isPlaying()) {
            // Pauses rather than stops, so the player stays prepared for the next play.
            mediaPlayer.pause();
        }
    }

    public void release() {
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        handler.removeCallbacks(progressTask);
        listener.onCompletion(player);
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        listener.onError(player, what, extra);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }
}
