/*
 * Plays one recording or a list of them through PlayerService. onCreate builds the playlist from
 * the intent, sets up the controls and the two pages, then starts and binds the service. Once
 * connected, the service receives a copy of the playlist, the start index and the play mode, and
 * it reports back through the PlaybackCallback methods. Track and finish events go through
 * FilePlayHandler messages, and progress refreshes every half second by reposting a runnable. The
 * static accessors let listeners in other packages read and change this activity's fields, and a
 * static running flag shows whether the screen is still open.
 */
package com.media.bestrecorder.audiorecorderpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.media.bestrecorder.audiorecorder.adapter.ListFileArrayAdapterFragment;
import com.media.bestrecorder.audiorecorder.playback.PlayerService;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.DeleteFileListener;
import unnamed.DotPageChangeListener;
import unnamed.FileDetailsListener;
import unnamed.FilePlayHandler;
import unnamed.ItemMoveCallback;
import unnamed.PageChangeListener;
import unnamed.PlaybackDismissListener;
import unnamed.PlayerHolder;
import unnamed.ProgressSeekListener;
import unnamed.RecordFileItem;
import unnamed.RecordingItem;
import unnamed.SeekBack30sListener;
import unnamed.SeekBack5sListener;
import unnamed.SeekBack60sListener;
import unnamed.SeekForward30sListener;
import unnamed.SeekForward5sListener;
import unnamed.SeekForward60sListener;
import unnamed.SerializableFileList;
import unnamed.SpeedDialogListener;
import unnamed.UpdateProgressRunnable;

/**
 * The player screen. It binds PlayerService and hands it the playlist; page 0 holds the controls
 * and page 1 the playlist. Listeners live in another package and reach this activity's private
 * state through the static accessors below.
 */
public class FilePlayActivity extends Activity implements PlayerService.PlaybackCallback {
    /**
     * The path of the track the screen opened with, set in onCreate.
     */
    public static String playPath;
    /**
     * Set at the end of onCreate and cleared first in onDestroy.
     */
    private static boolean running;
    public String fileName;
    public String storagePath = Environment.getExternalStorageDirectory().getPath();
    public RecordingItem currentItem;
    private final ArrayList<RecordingItem> playlist = new ArrayList<>();
    private int startPosition;
    /**
     * 1 when a single file path was passed, otherwise 0; handed to the service with the playlist.
     */
    private int playMode;
    /**
     * Null until bound and again after a disconnect; the click handlers and isProcessing check for
     * it.
     */
    private PlayerService service;
    private final FilePlayHandler handler = new FilePlayHandler(this);
    private final UpdateProgressRunnable progressRunnable = new UpdateProgressRunnable(this);
    private int pageIndex;
    private ImageView firstDot;
    private ImageView secondDot;
    private View[] pages;
    private PageChangeListener pageChangeListener;
    private ImageView speedButton;
    private ImageView playButton;
    private SeekBar seekBar;
    private TextView titleView;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private TextView counterView;
    private ListFileArrayAdapterFragment playlistAdapter;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The holder and callback are registered before the playlist is handed over, so events
            // from requestPrepare reach this screen. The playlist is copied, so the service's
            // reordering and removals work on its own list.
            service = ((PlayerService.LocalBinder) binder).getService();
            PlayerHolder.player = service;
            service.setCallback(FilePlayActivity.this);
            service.setPlaylist(new ArrayList<>(playlist), startPosition, playMode);
            service.requestPrepare();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    /**
     * These static accessors expose private views and the page index to listeners in package
     * unnamed; each takes the activity explicitly.
     */
    public static Context getContext(FilePlayActivity a) {
        return a;
    }
    public static ImageView getFirstDot(FilePlayActivity a) {
        return a.firstDot;
    }
    public static ImageView getSecondDot(FilePlayActivity a) {
        return a.secondDot;
    }
    public static int getPageIndex(FilePlayActivity a) {
        return a.pageIndex;
    }
    public static void setPageIndex(FilePlayActivity a, int index) {
        a.pageIndex = index;
    }
    public static ImageView getSpeedButton(FilePlayActivity a) {
        return a.speedButton;
    }
    /** Messages are dropped while no service is bound or the screen is closing. */
    public static boolean isProcessing(FilePlayActivity a) {
        // Every seek and progress helper checks this before touching the service.
        return a.service == null || a.isFinishing();
    }
    /** The service quits with the screen, and only pauses while the screen is still open. */
    public static boolean shouldQuitService() {
        return !running;
    }

    public static void prepareFile(FilePlayActivity a) {
        // Assumes a bound service. The seek bar's range is the duration in milliseconds, matching
        // the positions fed to it later.
        int duration = a.service.getDuration();
        a.seekBar.setMax(duration);
        a.totalTimeView.setText(a.formatDuration(duration));
        a.counterView.setText(a.service.getTrackCounterText());
    }

    /** 1 shows the pause button; any other state the play button. */
    public static void setPlayState(FilePlayActivity a, int state) {
        a.playButton.setImageResource(state == 1 ? R.drawable.ic_pause_result : R.drawable.ic_play_result);
    }

    public static void startPlayback(FilePlayActivity a, String path) {
        a.fileName = new File(path).getName();
        a.titleView.setText(a.fileName);
        // Refreshing the adapter redraws the playlist against the new currentItem; updateProgress
        // then restarts the half-second loop.
        a.currentItem = a.service.getCurrentTrack();
        a.playlistAdapter.notifyDataSetChanged();
        updateProgress(a);
    }

    public static void stopPlayback(FilePlayActivity a) {
        setPlayState(a, 0);
        updateProgress(a, a.service.getPosition());
    }

    public static void updateProgress(FilePlayActivity a, int position) {
        a.seekBar.setProgress(position);
        a.currentTimeView.setText(a.formatDuration(position));
    }

    /** Shows the position and comes back every half second while the screen is open. */
    public static void updateProgress(FilePlayActivity a) {
        // Removing the pending runnable first keeps at most one refresh scheduled, however often
        // this is called.
        a.handler.removeCallbacks(a.progressRunnable);
        if (!isProcessing(a)) {
            updateProgress(a, a.service.getPosition());
            a.handler.postDelayed(a.progressRunnable, 500);
        }
    }

    public static void seek(FilePlayActivity a, int millis, boolean forward) {
        if (!isProcessing(a)) {
            int target = a.service.getPosition() + (forward ? millis : -millis);
            // Clamps to the track. Example: at 10000 ms, back 30 s gives -20000, clamped to 0; at
            // 50000 ms of 60000, forward 30 s stops at 60000.
            seekTo(a, Math.max(0, Math.min(target, a.service.getDuration())));
        }
    }

    public static void seekTo(FilePlayActivity a, int position) {
        if (!isProcessing(a)) {
            // The seek bar and time label update at once instead of waiting for the next refresh.
            a.service.seekAndNotify(position);
            updateProgress(a, position);
        }
    }

    public String formatDuration(long millis) {
        // Minutes do not wrap into hours: 3725000 ms shows as 62:05.
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public ArrayList<RecordingItem> getPlaylist() {
        return playlist;
    }

    public void onMoreClick(RecordingItem item) {
        // Shares the file through the system chooser as a file Uri with any audio type.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(item.getFile()));
        intent.setType("audio/*");
        startActivity(Intent.createChooser(intent, getString(R.string.common_share)));
    }

    /**
     * These playlist callbacks pass the adapter's actions on to the service and do nothing while
     * it is unbound.
     */
    public void onPlaylistItemClick(int position) {
        if (service != null) {
            service.selectTrack(position);
        }
    }

    public void onPlaylistItemMoved(int fromPosition, int toPosition) {
        if (service != null) {
            service.moveTrack(fromPosition, toPosition);
        }
    }

    public void onPlaylistItemRemoved(RecordingItem item) {
        if (service != null) {
            service.removeTrack(item);
        }
    }

    public void onPlaylistChanged() {
        if (service != null) {
            counterView.setText(service.getTrackCounterText());
        }
    }

    public void onPlaylistEmpty() {
        if (service != null) {
            // An emptied playlist stops and quits the service instead of leaving it with no track.
            service.stopAndQuit();
        }
    }

    @Override
    public void onTrackChanged(int index, RecordingItem item) {
        // The new track's path goes to the handler as message 30 under key_path_play instead of
        // being shown here.
        Message message = handler.obtainMessage(30);
        message.getData().putString("key_path_play", item.getFile().getPath());
        handler.sendMessage(message);
    }

    /** 1 playing, 2 paused, 3 finished. */
    @Override
    public void onPlaybackState(int state) {
        // A finished track goes to the handler as message 0. Playing and paused update the button
        // and restart the progress loop, unless the screen is closing or unbound.
        if (state == 3) {
            handler.sendEmptyMessage(0);
        } else if (!isProcessing(this)) {
            setPlayState(this, state);
            updateProgress(this);
        }
    }

    @Override
    public void onError(int errorCode) {
        // Every error code shows the same warning, and its OK button runs PlaybackDismissListener.
        new AlertDialog.Builder(this).setTitle(R.string.title_warning).setMessage(R.string.play_error)
                .setPositiveButton(android.R.string.ok, new PlaybackDismissListener(this)).show();
    }

    private void showPage(int index) {
        // Exactly one page is visible; the dot listener then gets the index as if a pager had
        // changed page.
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        pageChangeListener.onPageSelected(index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_file_play);
        String singlePath = getIntent().getStringExtra("extra_string_file_path");
        // A single path makes a one-item playlist in play mode 1 that starts at 0. Otherwise the
        // intent must carry the serialized list and start position, and the list must not be empty
        // for the playPath lookup below.
        if (singlePath != null) {
            playlist.add(new RecordingItem(new File(singlePath)));
            playMode = 1;
        } else {
            Bundle extras = getIntent().getExtras();
            SerializableFileList list = (SerializableFileList) extras.getSerializable(ListFileActivity.fileListKey);
            for (RecordFileItem item : list.items) {
                playlist.add(new RecordingItem(item.file));
            }
            startPosition = extras.getInt(ListFileActivity.positionKey);
        }
        playPath = playlist.get(startPosition).getFile().getPath();
        titleView = (TextView) findViewById(R.id.tv_title);
        currentTimeView = (TextView) findViewById(R.id.tv_time_current);
        totalTimeView = (TextView) findViewById(R.id.tv_time_total);
        counterView = (TextView) findViewById(R.id.tv_counter);
        seekBar = (SeekBar) findViewById(R.id.seekbar_play);
        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        playButton = (ImageView) findViewById(R.id.btn_play_pause);
        playButton.setOnClickListener(v -> {
            if (service == null) {
                return;
            }
            if (service.isPlaying()) {
                service.pauseWithBroadcast(true);
            } else {
                service.play();
            }
        });
        findViewById(R.id.btn_back5).setOnClickListener(new SeekBack5sListener(this));
        findViewById(R.id.btn_back30).setOnClickListener(new SeekBack30sListener(this));
        findViewById(R.id.btn_back60).setOnClickListener(new SeekBack60sListener(this));
        findViewById(R.id.btn_forward5).setOnClickListener(new SeekForward5sListener(this));
        findViewById(R.id.btn_forward30).setOnClickListener(new SeekForward30sListener(this));
        findViewById(R.id.btn_forward60).setOnClickListener(new SeekForward60sListener(this));
        speedButton = (ImageView) findViewById(R.id.btn_speed);
        float speed = SoundRecorderPreferenceActivity.getSpeedPlay(this);
        // Known speeds pick their own icon; any other stored speed, 1.0 included, shows the 1x
        // icon.
        speedButton.setImageResource(speed == 0.5f ? R.drawable.btn_speed_0 : speed == 1.5f ? R.drawable.btn_speed_1
                : speed == 2.0f ? R.drawable.btn_speed_2x : speed == 2.5f ? R.drawable.btn_speed_2 : R.drawable.btn_speed_1x);
        speedButton.setOnClickListener(new SpeedDialogListener(this));
        findViewById(R.id.btn_delete).setOnClickListener(new DeleteFileListener(this));
        findViewById(R.id.btn_detail).setOnClickListener(new FileDetailsListener(this));
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
        firstDot = (ImageView) findViewById(R.id.dot_first);
        secondDot = (ImageView) findViewById(R.id.dot_second);
        pages = new View[]{findViewById(R.id.page_controls), findViewById(R.id.page_playlist)};
        pageChangeListener = new DotPageChangeListener(this);
        firstDot.setOnClickListener(v -> showPage(0));
        secondDot.setOnClickListener(v -> showPage(1));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_playlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        playlistAdapter = new ListFileArrayAdapterFragment(this);
        // The touch helper drives drag reordering in the playlist through ItemMoveCallback, and
        // the adapter also gets a reference to it.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemMoveCallback(playlistAdapter));
        touchHelper.attachToRecyclerView(recyclerView);
        playlistAdapter.setTouchHelper(touchHelper);
        recyclerView.setAdapter(playlistAdapter);
        showPage(0);
        // Set before the service starts, so shouldQuitService is false while the screen is open.
        running = true;
        Intent serviceIntent = new Intent(this, PlayerService.class).setAction("com.media.bestrecorder.audiorecorderpro.init_service");
        // Starting before binding keeps the service alive after unbind, so onDestroy's quitOrPause
        // decides whether it ends.
        startService(serviceIntent);
        bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Clearing running first makes shouldQuitService report true from here on. Removing all
        // handler work keeps queued messages and progress refreshes from touching destroyed views.
        running = false;
        handler.removeCallbacksAndMessages(null);
        if (service != null) {
            // The callback is detached before quitOrPause, so the service's final state changes do
            // not call back into this screen.
            service.setCallback(null);
            service.quitOrPause();
        }
        PlayerHolder.player = null;
        unbindService(connection);
        super.onDestroy();
    }
}
