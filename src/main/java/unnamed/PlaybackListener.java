/*
 * Callbacks from PlayerController to the editor: progress ticks, stops, completion and errors,
 * plus requests to redraw.
 */
package unnamed;

import android.media.MediaPlayer;

/**
 * What the editor's player reports to the editor.
 */
public interface PlaybackListener {
    void onPlaybackProgress(int position);

    void onStopPlayback();

    void onCompletion(MediaPlayer player);

    void onError(MediaPlayer player, int what, int extra);

    /** Called from any thread: the editor redraws its markers. */
    void requestDisplayUpdate();
}
