/*
 * Keeps a playlist of recordings and plays them one at a time through a single MediaPlayerWrapper,
 * for clients bound through a local binder and for system media controls through a
 * MediaSessionCompat. Start intents, media-session callbacks and direct calls all end in the same
 * play, pause, skip and seek methods, while loading a track is queued as message 3 to a
 * PlaybackHandler on its own HandlerThread, which sets the data source, refreshes metadata and
 * starts playback. Every state change goes two ways: notifyStateChanged rebuilds the session's
 * playback state, and PlaybackCallback events are posted to the main thread. Audio focus changes
 * are re-sent to the same handler, so resuming, pausing and volume ducking run there. The
 * playlist, currentIndex, playMode and pausedByFocus are read and written from both threads, and
 * onCreate must run before anything else because it creates every object the other methods use.
 */
package com.media.bestrecorder.audiorecorder.playback;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.media.bestrecorder.audiorecorderpro.FilePlayActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.LegacyPlayerEngine;
import unnamed.LollipopPlayerEngine;
import unnamed.MediaPlayerWrapper;
import unnamed.PendingIntentFlags;
import unnamed.PlayerEngine;
import unnamed.RecordingItem;

// Playback Service to control the mediaplayer
// start the player and handles playback requests from other activities
public class PlayerService extends Service implements
        MediaPlayerWrapper.PlaybackCompletionListener {

    /**
     * Every call to these methods in this class goes through postToMain. The error codes used here
     * are 1 when a track fails to load or start, 2 when audio focus is refused, and 3 when the
     * player fails to start or reports an error.
     */
    public interface PlaybackCallback {
        /**
         * Sent after message 3 sets a track's data source, whether or not loading succeeded.
         */
        void onTrackChanged(int index, RecordingItem item);

        // 1 playing, 2 paused, 3 finished
        void onPlaybackState(int state);

        void onError(int errorCode);
    }

    /**
     * The same binder is returned from every onBind, and in-process clients reach the service
     * through LocalBinder.getService.
     */
    public final IBinder binder = new LocalBinder();

    /**
     * Becomes null in releasePlayer, which is why every player method here checks for null first.
     */
    public MediaPlayerWrapper mediaPlayer;
    /**
     * setPlaylist copies the caller's items into this list, so later changes to the caller's list
     * do not reach it. getPlaylist, however, hands out this live list.
     */
    public ArrayList<RecordingItem> playlist;
    /**
     * -1 means no track is chosen. getCurrentTrack turns any index outside the list into null.
     */
    public int currentIndex;
    /**
     * May be set to null at any time, so each notifier checks it before posting and again inside
     * the posted task.
     */
    public PlaybackCallback callback;
    /**
     * Created with the no-argument Handler constructor in onCreate, so it posts to the thread that
     * ran onCreate.
     */
    public Handler mainHandler;
    /**
     * In mode 1, skipNext and skipPrevious do nothing, and onCompletion rewinds instead of moving
     * to another track. The value comes from the from argument of setPlaylist.
     */
    public int playMode; // 1 plays a single file
    /**
     * Partial and not reference-counted, so one release undoes any number of acquires. Message 0
     * releases it after a state update, and onDestroy releases it too.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * Background thread that runs track loading, focus handling and volume ramps. releasePlayer
     * quits it.
     */
    public HandlerThread handlerThread;
    public PlaybackHandler handler;

    /**
     * Fetched lazily, so read it through getAudioManager rather than directly.
     */
    public AudioManager audioManager;
    public MediaSessionCompat mediaSession;

    /**
     * Set after onCreate has already started the engine, so the first onStartCommand does not
     * start it a second time.
     */
    public boolean startPending = false;
    /**
     * createEngine picks the implementation by API level. It is started, updated on
     * playstatechanged, detached by quitOrPause and stopped by releasePlayback.
     */
    public PlayerEngine engine;

    // Message codes: 0 release wake lock, 1 state update, 3 prepare current track,
    // 6 audio focus change, 7 volume down, 8 volume up, 10 play, 11 seek
    public static final class PlaybackHandler extends Handler {
        /**
         * The service is held weakly so queued messages do not keep a destroyed service alive.
         * Messages that arrive after it has been collected are dropped.
         */
        public final WeakReference<PlayerService> serviceRef;
        /**
         * Current ducking level, kept between 0.2 and 1.0. It is shared by messages 7 and 8 and
         * changed only on the handler thread.
         */
        public float volume = 1.0f;

        public PlaybackHandler(PlayerService service,
                                   Looper looper) {
            super(looper);
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayerService service = serviceRef.get();
            if (service == null) {
                return;
            }
            switch (msg.what) {
                // Refreshes the engine and session state, then queues message 0 so the wake lock
                // is released after the update.
                case 1:
                    dispatchState(service, "com.media.bestrecorder.audiorecorderpro.playstatechanged");
                    sendEmptyMessage(0);
                    break;
                case 0:
                    service.releaseWakeLock();
                    break;
                case 10:
                    service.play();
                    break;
                // The target position in milliseconds arrives in arg1.
                case 11:
                    service.seekTo(msg.arg1);
                    break;
                case 3: {
                    // Runs on the handler thread, so loading a file never blocks the caller. The
                    // callback is read again inside each posted task because it may be cleared
                    // before the main thread runs it. Without a current track, as before any
                    // playlist is set, there is nothing to load.
                    if (service.getCurrentTrack() == null) {
                        break;
                    }
                    // The wrapper's boolean result chooses between the error path below and
                    // starting playback.
                    boolean prepared = getMediaPlayer(service).setDataSource(
                            service.getCurrentTrack().getFile().getAbsolutePath());
                    // Metadata and the track-changed callback go out before the load result is
                    // checked, so clients learn of the new index even when the file fails.
                    updateMetadata(service);
                    final PlaybackCallback cb = getCallback(service);
                    if (cb != null) {
                        service.postToMain(() -> {
                            PlaybackCallback c = getCallback(service);
                            if (c != null) {
                                c.onTrackChanged(
                                        currentIndexOf(service),
                                        service.getCurrentTrack());
                            }
                        });
                    }
                    // A failed load refreshes the session state, then reports error 1 followed by
                    // state 3 (finished).
                    if (!prepared) {
                        dispatchState(service, "com.media.bestrecorder.audiorecorderpro.playstatechanged");
                        final PlaybackCallback loadErrorCallback = getCallback(service);
                        if (loadErrorCallback != null) {
                            service.postToMain(() -> {
                                PlaybackCallback c =
                                        getCallback(service);
                                if (c != null) {
                                    c.onError(1);
                                    c.onPlaybackState(3);
                                }
                            });
                        }
                    } else {
                        // The speed stored in preferences is applied to each newly loaded file
                        // before it starts.
                        applySpeed(service);
                        // play returns false if the player is already playing, if focus is refused
                        // (it has already posted error 2), or if start fails (it has already
                        // posted error 3). In the last two cases, error 1 and state 3 follow here.
                        if (!service.play()) {
                            dispatchState(service, "com.media.bestrecorder.audiorecorderpro.playstatechanged");
                            final PlaybackCallback playErrorCallback = getCallback(service);
                            if (playErrorCallback != null) {
                                service.postToMain(() -> {
                                    PlaybackCallback c =
                                            getCallback(service);
                                    if (c != null) {
                                        c.onError(1);
                                        c.onPlaybackState(3);
                                    }
                                });
                            }
                        }
                    }
                    break;
                }
                // Ducks in steps of 0.05 every 10 ms and stops at 0.2. Starting from 1.0, that
                // takes about sixteen steps, roughly 160 ms. Every step, the last one included, is
                // pushed to the player.
                case 7:
                    volume -= 0.05f;
                    if (volume > 0.2f) {
                        sendEmptyMessageDelayed(7, 10);
                    } else {
                        volume = 0.2f;
                    }
                    service.setVolume(volume, volume);
                    break;
                // Raises the volume by 0.03 every 10 ms up to 1.0. Starting from 0.2, that takes
                // about 27 steps. If the volume is already 1.0, as at the first play, one step
                // overshoots to 1.03 and is clamped straight back to 1.0.
                case 8:
                    volume += 0.03f;
                    if (volume < 1.0f) {
                        sendEmptyMessageDelayed(8, 10);
                    } else {
                        volume = 1.0f;
                    }
                    service.setVolume(volume, volume);
                    break;
                case 6:
                    final int focusChange = msg.arg1;
                    switch (focusChange) {
                        // Playback resumes only if a transient loss paused it. Any pending duck
                        // steps are cancelled and the volume ramps back up.
                        case AudioManager.AUDIOFOCUS_GAIN:
                            if (!service.isPlaying() &&
                                    isPausedByFocus(service)) {
                                service.play();
                                setPausedByFocus(service, false);
                            }
                            removeMessages(7);
                            sendEmptyMessage(8);
                            break;
                        // A permanent loss pauses the player. pausePlayerIfPlaying clears
                        // pausedByFocus, so a later gain will not resume playback.
                        case AudioManager.AUDIOFOCUS_LOSS:
                            service.pauseWithBroadcast(true);
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            removeMessages(8);
                            sendEmptyMessage(7);
                            break;
                        // Whether the player was playing is read before the pause, and the flag is
                        // set after it, because the pause resets pausedByFocus to false.
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            boolean isPlaying = service.isPlaying();
                            service.pauseWithBroadcast(true);
                            setPausedByFocus(service, isPlaying);
                            break;
                    }
                    break;
                default:
            }
        }
    }


    /**
     * Static accessors through which the static handler and the lambdas read and write the
     * service's fields. Each one only reads a field or forwards one call.
     */
    public static PlaybackHandler getPlaybackHandler(PlayerService s) {
        return s.handler;
    }

    public static int getPlayMode(PlayerService s) {
        return s.playMode;
    }

    public static MediaPlayerWrapper getMediaPlayer(PlayerService s) {
        return s.mediaPlayer;
    }

    public static void dispatchState(PlayerService s, String action) {
        s.notifyStateChanged(action);
    }

    public static void updateMetadata(PlayerService s) {
        s.updateMediaMetadata();
    }

    public static PlaybackCallback getCallback(PlayerService s) {
        return s.callback;
    }

    public static int currentIndexOf(PlayerService s) {
        return s.currentIndex;
    }

    public static void applySpeed(PlayerService s) {
        s.applySpeedSetting();
    }

    public static boolean isPausedByFocus(PlayerService s) {
        return s.pausedByFocus;
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setPausedByFocus(PlayerService s, boolean v) {
        s.pausedByFocus = v;
        return v;
    }

    /**
     * True only after a transient focus loss interrupted playback. Any pause through
     * pausePlayerIfPlaying clears it, and so does resuming on focus gain.
     */
    public boolean pausedByFocus;

    public class LocalBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        // Order matters here: the engine starts first, the handler thread is started before its
        // looper is used, the player is created before the session reads it, and mainHandler
        // exists before anything posts to it.
        Log.d("PlayerService", "service create");
        super.onCreate();
        createEngine();
        // Makes the next onStartCommand skip startEngine, because the engine has just been
        // started.
        startPending = true;
        startEngine();

        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        PlayerService.class.getName());
        wakeLock.setReferenceCounted(false);

        handlerThread = new HandlerThread("PlaybackHandler");
        handlerThread.start();
        handler = new PlaybackHandler(this, handlerThread.getLooper());

        mediaPlayer = new MediaPlayerWrapper(this);
        // This service becomes the wrapper's listener, so completion reaches onCompletion and
        // errors reach onError.
        mediaPlayer.setListener(this);

        playlist = new ArrayList<>();
        currentIndex = -1;

        setupMediaSession();

        mainHandler = new Handler();

        IntentFilter noisyFilter = new IntentFilter(
                AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // The system sends this broadcast when audio is about to switch to the loudspeaker, for
        // example when headphones are unplugged. The receiver then pauses playback. onDestroy
        // unregisters it.
        registerReceiver(noisyReceiver, noisyFilter);
    }

    /**
     * Builds a media-button PendingIntent aimed at MediaButtonIntentReceiver and maps the
     * session's transport callbacks onto this service's methods.
     */
    public final void setupMediaSession() {
        ComponentName mbrCn = new ComponentName(getApplicationContext(),
                MediaButtonIntentReceiver.class);
        Intent mbi = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mbi.setComponent(mbrCn);
        PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(),
                0, mbi, PendingIntentFlags.compat(0));
        mediaSession = new MediaSessionCompat(this, "voiceplayer",
                mbrCn, pi);
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                play();
            }

            @Override
            public void onPause() {
                pauseWithBroadcast(true);
            }

            @Override
            public void onSkipToNext() {
                skipNext();
            }

            @Override
            public void onSkipToPrevious() {
                skipPrevious();
            }

            @Override
            public void onStop() {
                stopAndQuit();
            }

            @Override
            public void onSeekTo(long pos) {
                seekAndNotify((int) pos);
            }

            // Adds the current playing state and play mode as extras, hands the intent to
            // MediaButtonIntentReceiver.handleIntent, and returns its result.
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
                mediaButtonIntent.putExtra("state", isPlaying());
                mediaButtonIntent.putExtra("startMode", getPlayMode(PlayerService.this));
                return MediaButtonIntentReceiver.handleIntent(PlayerService.this, mediaButtonIntent);
            }
        });
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setMediaButtonReceiver(pi);
        mediaSession.setActive(true);
    }

    public void startEngine() {
        if (engine != null) {
            engine.start();
        }
    }

    public void updateEngine() {
        if (engine != null) {
            engine.update();
        }
    }

    /**
     * Pauses with only a session refresh, stops the engine, and gives up audio focus using the
     * same listener that requested it.
     */
    public void releasePlayback() {
        pauseWithBroadcast(false);
        engine.stop();
        getAudioManager().abandonAudioFocus(focusListener);
    }

    @Override
    public void onDestroy() {
        Log.d("PlayerService", "service destroyed");
        // The receiver is unregistered first, and playback is paused before releasePlayer nulls
        // the player that pausing needs.
        unregisterReceiver(noisyReceiver);
        releasePlayback();

        mediaSession.setActive(false);
        releasePlayer();
        wakeLock.release();
        super.onDestroy();
    }

    /**
     * Any error from the wrapper is reported to the callback as code 3.
     */
    @Override
    public boolean onError(int what) {
        postError(3);
        return true;
    }

    /**
     * After the first command, the engine is started again unless the intent carries
     * KEY_CALL_START_FORGROUNDSERVICE set to false; a null intent counts as true. Any action other
     * than init_service stops the service when the playlist is empty; for example, a play action
     * before setPlaylist ends in stopSelf. A null intent or a null action also stops the service.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("PlayerService", "start command: " + (intent == null ? "i-null" : intent.getAction()));
        if (startPending) {
            startPending = false;
        } else if (intent != null ?
                intent.getBooleanExtra("KEY_CALL_START_FORGROUNDSERVICE", true)
                : true) {
            startEngine();
        }
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            if (!action.equals("com.media.bestrecorder.audiorecorderpro.init_service")) {
                if (playlist == null || playlist.isEmpty()) {
                    stopSelf();
                    return START_NOT_STICKY;
                }
            }
            handleAction(action);
        } else {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    public boolean isEnginePlaying() {
        return engine == null ? false : engine.isRunning();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Fails if the player is missing or already playing, if focus is refused, or if start fails.
     * On success it cancels any duck, ramps the volume up, sleeps 50 ms on the calling thread,
     * then publishes the playing state.
     */
    public boolean play() {
        if (mediaPlayer == null || mediaPlayer.isPlaying()) {
            return false;
        }
        if (!requestAudioFocus()) {
            postError(2);
            return false;
        }
        if (!mediaPlayer.start()) {
            postError(3);
            return false;
        }
        handler.removeMessages(7);
        handler.sendEmptyMessage(8);
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
        }
        notifyStateChanged("com.media.bestrecorder.audiorecorderpro.playstatechanged");
        notifyCallbackState(1);
        return true;
    }

    public void requestPrepare() {
        // The arguments are unused, because case 3 works on currentIndex, which the caller must
        // set first.
        handler.obtainMessage(3, 0, 0)
                .sendToTarget();
    }

    /**
     * Does nothing if the player is not playing. A user pause sends playstatechanged, which also
     * updates the engine; otherwise the noupdate action refreshes only the session.
     */
    public void pauseWithBroadcast(boolean fromUser) {
        if (pausePlayerIfPlaying()) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
            if (fromUser) {
                notifyStateChanged("com.media.bestrecorder.audiorecorderpro.playstatechanged");
            } else {
                notifyStateChanged("com.media.bestrecorder.audiorecorderpro.playstatechangednoupdate");
            }
            notifyCallbackState(2);
        }
    }

    public void skipNext() {
        if (playMode == 1) {
            return;
        }
        pauseWithBroadcast(false);
        // With three tracks at index 2, the next index is 0 when auto-repeat is on. Otherwise it
        // stays 2, and the same track is reloaded.
        currentIndex = getNextIndex();
        requestPrepare();
    }

    public void skipPrevious() {
        if (playMode == 1) {
            return;
        }
        pauseWithBroadcast(false);
        currentIndex = getPreviousIndex();
        requestPrepare();
    }

    public void stopAndQuit() {
        releasePlayback();
        stopSelf();
    }

    /**
     * FilePlayActivity.shouldQuitService decides whether to stop the service, or to detach the
     * engine and only pause.
     */
    public final void quitOrPause() {
        if (FilePlayActivity.shouldQuitService()) {
            stopAndQuit();
        } else {
            if (engine != null) {
                engine.detach();
            }
            pauseWithBroadcast(false);
        }
    }

    /**
     * Whether or not the player is playing, it ends up at position 0 and reports state 3
     * (finished). When it was playing, it is paused and the full state change is sent. Otherwise
     * only the seek state is refreshed.
     */
    public void togglePlayPause() {
        if (pausePlayerIfPlaying()) {
            seekTo(0);
            notifyStateChanged("com.media.bestrecorder.audiorecorderpro.playstatechanged");
        } else {
            seekAndNotify(0);
        }
        notifyCallbackState(3);
    }

    public final void releasePlayer() {
        // Queued loads and volume steps are dropped before the player is released. On API 18 and
        // later, quitSafely lets messages that are already due finish.
        handler.removeCallbacksAndMessages(null);
        if (Build.VERSION.SDK_INT >= 18) {
            handlerThread.quitSafely();
        } else {
            handlerThread.quit();
        }
        mediaPlayer.release();
    // Later calls see null and skip the player, so only the session and thread teardown must not
    // run twice.
    mediaPlayer = null;
    mediaSession.release();
    }


    public void releaseWakeLock() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                    pauseWithBroadcast(true);
                }
            }
        }
    };

    /**
     * Forwards each focus change to the handler thread as message 6, with the change in arg1, so
     * focus handling and volume ramps share one thread.
     */
    public final AudioManager.OnAudioFocusChangeListener focusListener
            = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            getPlaybackHandler(PlayerService.this).obtainMessage(
                    6, focusChange, 0)
                    .sendToTarget();
        }
    };

    /**
     * Clears pausedByFocus on every call, then returns true only if it actually paused a playing
     * player.
     */
    public final boolean pausePlayerIfPlaying() {
        pausedByFocus = false;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            return true;
        }
        return false;
    }

    /**
     * With five tracks at index 1, the result is 2. At the last index, it wraps to 0 when
     * auto-repeat is on and otherwise stays on the last index.
     */
    public final int getNextIndex() {
        if (currentIndex < playlist.size() - 1) {
            return currentIndex + 1;
        } else {
            if (SoundRecorderPreferenceActivity.getAutoRepeat(this)) {
                return 0;
            } else {
                return playlist.size() - 1;
            }
        }
    }

    /**
     * At index 0, it wraps to the last index when auto-repeat is on and otherwise stays at 0.
     */
    public final int getPreviousIndex() {
        if (currentIndex > 0) {
            return currentIndex - 1;
        } else if (SoundRecorderPreferenceActivity.getAutoRepeat(this)) {
            return playlist.size() - 1;
        }
        return 0;
    }

    public final void notifyCallbackState(final int state) {
        if (callback != null) {
            postToMain(() -> {
                if (callback != null) {
                    callback.onPlaybackState(state);
                }
            });
        }
    }

    public final void notifyStateChanged(final String change) {
        dispatchStateChange(change);
    }

    /**
     * Only the playstatechanged action updates the engine. The noupdate and seekto actions refresh
     * only the session, and any other string is ignored.
     */
    public final void dispatchStateChange(String change) {
        switch (change) {
            case "com.media.bestrecorder.audiorecorderpro.playstatechangednoupdate":
                updatePlaybackState();
                break;
            case "com.media.bestrecorder.audiorecorderpro.playstatechanged":
                updateEngine();
                updatePlaybackState();
                break;
            case "com.media.bestrecorder.audiorecorderpro.playstatechangedseekto":
                updatePlaybackState();
                break;
        }
    }

    /**
     * Advertises the same full set of actions every time and reports only PLAYING or PAUSED. Once
     * the player has been released, it uses position 0 and speed 1.
     */
    public final void updatePlaybackState() {
        long pos = mediaPlayer != null ? mediaPlayer.getPosition() : 0;
        float speed = mediaPlayer != null ? mediaPlayer.getSpeed() : 1;
        MediaSessionCompat session = mediaSession;
        PlaybackStateCompat state = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_STOP
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE
                        | PlaybackStateCompat.ACTION_SEEK_TO)
                .setState(isPlaying() ? PlaybackStateCompat.STATE_PLAYING
                                : PlaybackStateCompat.STATE_PAUSED,
                        pos, speed)
                .build();
        session.setPlaybackState(state);
    }

    /**
     * Does nothing without a current track. At index 2 of a five-item playlist, it sets track
     * number 3 and, on Lollipop and later, five tracks. The title and the player's duration come
     * from the loaded item.
     */
    public final void updateMediaMetadata() {
        RecordingItem item = getCurrentTrack();
        if (item == null) {
            return;
        }
        MediaMetadataCompat.Builder meta = new MediaMetadataCompat.Builder();
        meta.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "");
        meta.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, "");
        meta.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "");
        meta.putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.title);
        meta.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, getDuration());
        meta.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, currentIndex + 1);
        meta.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            meta.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, playlist.size());
        }
        mediaSession.setMetadata(meta.build());
    }

    /**
     * Mode 1 rewinds and finishes. With auto-next on, it moves to the next track, or wraps to 0 on
     * the last track when auto-repeat is on, and otherwise rewinds and finishes. With auto-next
     * off, auto-repeat replays the same track from 0 and reports finished only if play fails;
     * without auto-repeat it rewinds and finishes.
     */
    @Override
    public void onCompletion() {
        if (playMode == 1) {
            seekTo(0);
            notifyStateChanged("com.media.bestrecorder.audiorecorderpro.playstatechanged");
            notifyCallbackState(3);
            return;
        }
        if (SoundRecorderPreferenceActivity.getAutoNext(this)) {
            if (currentIndex == playlist.size() - 1) {
                if (SoundRecorderPreferenceActivity.getAutoRepeat(this)) {
                    currentIndex = 0;
                    requestPrepare();
                } else {
                    seekTo(0);
                    notifyStateChanged("com.media.bestrecorder.audiorecorderpro.playstatechanged");
                    notifyCallbackState(3);
                }
            } else {
                currentIndex++;
                requestPrepare();
            }
        } else {
            if (SoundRecorderPreferenceActivity.getAutoRepeat(this)) {
                seekTo(0);
                if (!play()) {
                    notifyStateChanged("com.media.bestrecorder.audiorecorderpro.playstatechanged");
                    notifyCallbackState(3);
                }
            } else {
                seekTo(0);
                notifyStateChanged("com.media.bestrecorder.audiorecorderpro.playstatechanged");
                notifyCallbackState(3);
            }
        }
    }


    /**
     * Asks for permanent focus on the music stream and succeeds only when the request is granted.
     * Using the same listener object lets releasePlayback abandon this request.
     */
    public final boolean requestAudioFocus() {
        AudioManager am = getAudioManager();
        int result = am.requestAudioFocus(focusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public final AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(
                    Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    public void seekAndNotify(int time) {
        seekTo(time);
        notifyStateChanged("com.media.bestrecorder.audiorecorderpro.playstatechangedseekto");
    }

    /**
     * At 25 s this seeks to 15 s; at 4 s, seekRelative clamps the target to 0.
     */
    public final void seekBackTenSeconds() {
        seekRelative(-10 * 1000);
        notifyStateChanged("com.media.bestrecorder.audiorecorderpro.playstatechangedseekto");
    }

    /**
     * Clamps only below zero; a target past the end is passed to the player unchanged.
     */
    public final void seekRelative(int offset) {
        int target = getPosition() + offset;
        if (target < 0) {
            target = 0;
        }
        seekTo(target);
    }

    public void createEngine() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            engine = new LollipopPlayerEngine();
        } else {
            engine = new LegacyPlayerEngine();
        }
        engine.init(this);
    }


    public void postToMain(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * The callback is checked again inside the task, because it may be cleared before the main
     * thread runs it.
     */
    public final void postError(final int code) {
        if (callback != null) {
            postToMain(() -> {
                if (callback != null) {
                    callback.onError(code);
                }
            });
        }
    }

    public void setCallback(PlaybackCallback cb) {
        callback = cb;
    }

    /**
     * Only stores the list, index and mode. To play the new current track, call requestPrepare,
     * because selectTrack ignores an index equal to currentIndex.
     */
    public void setPlaylist(ArrayList<RecordingItem> items, int current, int from) {
        playlist.clear();
        playlist.addAll(items);
        currentIndex = current;
        playMode = from;
    }

    /**
     * Keeps currentIndex on the same item. With A B C D and current 2 (C), moving 3 to 0 gives D A
     * B C and index 3, and moving 0 to 3 gives B C D A and index 1. The indices must be in range,
     * because ArrayList.remove and add throw otherwise.
     */
    public void moveTrack(int from, int to) {
        if (from == to) {
            return;
        }
        int index = currentIndex;
        RecordingItem track = playlist.remove(from);
        playlist.add(to, track);
        if (from > index && to <= index) {
            currentIndex = index + 1;
        } else if (from < index && to >= index) {
            currentIndex = index - 1;
        } else if (from == index) {
            currentIndex = to;
        }
    }

    /**
     * Removes only the first item with the same file path. Removing a track before the current one
     * shifts the index down. Removing the current track reloads whatever now sits at that index,
     * wrapping to 0 past the end; for example, removing index 2 of three reloads index 0. A list
     * emptied this way leaves index 0 and no track.
     */
    public void removeTrack(RecordingItem item) {
        for (int i = 0; i < playlist.size(); i++) {
            if (TextUtils.equals(item.getFile().getPath(),
                    playlist.get(i).getFile().getPath())) {
                playlist.remove(i);
                if (i < currentIndex) {
                    currentIndex--;
                } else if (i == currentIndex) {
                    if (playlist.size() <= i) {
                        currentIndex = 0;
                    }
                    if (playlist.size() > 0) {
                        handler.obtainMessage(3, 0, 0).sendToTarget();
                    }
                }
                break;
            }
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Unlike getCurrentTrack, this needs a valid currentIndex, because ArrayList.get throws
     * otherwise.
     */
    public String getCurrentTitle() {
        return playlist.get(currentIndex).title;
    }

    /**
     * Index 0 in a list of four gives "1/4".
     */
    public String getTrackCounterText() {
        return (currentIndex + 1) + "/" + playlist.size();
    }

    /**
     * Any exception, such as index -1 or an index past the end, is turned into null.
     */
    public RecordingItem getCurrentTrack() {
        try {
            return playlist.get(currentIndex);
        } catch (Exception e) {
            return null;
        }
    }

    public int getPosition() {
        return mediaPlayer != null ? mediaPlayer.getPosition() : 0;
    }

    public int getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    public void seekTo(int pos) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(pos);
        }
    }

    /**
     * Ignores indices out of range and the current index, so it never reloads the track already
     * selected.
     */
    public void selectTrack(int index) {
        if (index >= 0 && index < playlist.size() && index != currentIndex) {
            currentIndex = index;
            handler.obtainMessage(3, 0, 0)
                    .sendToTarget();
        }
    }

    /**
     * Takes effect on the current player and refreshes only the session. The value is not stored
     * here, so the next track loaded by message 3 takes its speed from the preference instead.
     */
    public void setSpeed(float speed) {
        if (mediaPlayer != null) {
            mediaPlayer.setSpeed(speed);
            notifyStateChanged("com.media.bestrecorder.audiorecorderpro.playstatechangednoupdate");
        }
    }

    public final void applySpeedSetting() {
        if (mediaPlayer != null) {
            mediaPlayer.setSpeed(SoundRecorderPreferenceActivity.getSpeedPlay(this));
        }
    }

    /**
     * Exceptions from the wrapper are ignored, so a failed volume step does not propagate into the
     * handler thread.
     */
    public void setVolume(float l, float r) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(l, r);
            } catch (Exception e) {
            }
        }
    }

    public int getPlayModeValue() {
        return playMode;
    }

    public ArrayList<RecordingItem> getPlaylist() {
        return playlist;
    }

    public MediaSessionCompat getMediaSession() {
        return mediaSession;
    }

    /**
     * Maps intent actions to commands: rewind selects the previous track, skip selects the next
     * track, and pre10s seeks back ten seconds. Unknown actions, including init_service, do
     * nothing.
     */
    public final void handleAction(String action) {
        if (action == null) {
            return;
        }
        switch (action) {
            case "com.media.bestrecorder.audiorecorderpro.togglepause":
                if (isPlaying()) {
                    pauseWithBroadcast(true);
                } else {
                    play();
                }
                break;
            case "com.media.bestrecorder.audiorecorderpro.stop":
            case "com.media.bestrecorder.audiorecorderpro.quitservice":
                stopAndQuit();
                break;
            case "com.media.bestrecorder.audiorecorderpro.rewind":
                skipPrevious();
                break;
            case "com.media.bestrecorder.audiorecorderpro.skip":
                skipNext();
                break;
            case "com.media.bestrecorder.audiorecorderpro.play":
                play();
                break;
            case "com.media.bestrecorder.audiorecorderpro.pause":
                pauseWithBroadcast(true);
                break;
            case "com.media.bestrecorder.audiorecorderpro.quitorpause":
                quitOrPause();
                break;
            case "com.media.bestrecorder.audiorecorderpro.pre10s":
                seekBackTenSeconds();
                break;
            default:
        }
    }
}
