/*
 * Drives the recording screen. It starts, pauses, resumes and stops RecorderService through
 * intents, and it mirrors the service's static state in the buttons, the time and size views and
 * the status view. One static Timer runs a RecordTimerTask each second while recording and is
 * cancelled on pause, stop or reset, so at most one task feeds the views. Listeners and receivers
 * built with this activity call back into the static methods here, which take the activity as
 * their first argument. The microphone permission is checked before any start.
 */
package com.media.bestrecorder.audiorecorderpro;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.SoundRecorderPreferenceActivity;

import java.io.File;
import java.util.Locale;
import java.util.Timer;

import unnamed.DeleteSmallFileTask;
import unnamed.DialogDismissListener;
import unnamed.DialogOkListener;
import unnamed.FinishActivityListener;
import unnamed.IntentActions;
import unnamed.MainSettingsOpener;
import unnamed.OpenInfoListener;
import unnamed.OpenListFileListener;
import unnamed.PauseToggleListener;
import unnamed.PermissionSettingsListener;
import unnamed.RecordFilePathReceiver;
import unnamed.RecordTimerTask;
import unnamed.RecordToggleListener;
import unnamed.RecorderStateReceiver;
import unnamed.RecorderStatusView;
import unnamed.RecordingDeletedReceiver;
import unnamed.RenameDoneListener;
import unnamed.RenameSaveListener;
import unnamed.ResetPathCancelListener;
import unnamed.ResetSavePathListener;
import unnamed.StorageRemovedReceiver;
import unnamed.ViewLayoutListener;

/**
 * The recorder screen. Listeners live in another package and reach this activity's private
 * state through the static accessors below.
 */
public class MainActivity extends Activity {
    /**
     * Set at the end of onCreate, so it refers to the most recently created screen once that
     * screen's views and receivers are in place.
     */
    private static MainActivity instance;
    /**
     * Static, so it outlives one screen. A screen created during a recording starts a new one
     * through startTimer, which cancels the old one first.
     */
    private static Timer timer;
    /**
     * Checked in onRequestPermissionsResult, where results carrying any other code are ignored.
     */
    public final int permissionRequestCode = 2368;
    private TextView recordButton;
    private TextView pauseButton;
    private TextView timeView;
    private TextView sizeView;
    private RecorderStatusView statusView;
    private View rootView;
    /**
     * getLocationArray hands out this same array, so what one caller writes into it is seen by the
     * next caller.
     */
    private int[] location = new int[2];
    /**
     * Written only through setFilePath; onRecordingDeleted sets it back to null.
     */
    private String filePath;
    /**
     * Each receiver is built with this screen so its callbacks can reach the static methods below.
     * All four are registered in onCreate and released in onDestroy.
     */
    private final RecorderStateReceiver stateReceiver = new RecorderStateReceiver(this);
    private final RecordFilePathReceiver filePathReceiver = new RecordFilePathReceiver(this);
    private final RecordingDeletedReceiver recordingDeletedReceiver = new RecordingDeletedReceiver(this);
    private final StorageRemovedReceiver storageRemovedReceiver = new StorageRemovedReceiver(this);

    public static MainActivity getInstance() {
        return instance;
    }
    public static Context getAppContext(MainActivity a) {
        return a.getApplicationContext();
    }
    public static Activity getActivity(MainActivity a) {
        return a;
    }
    public static TextView getRecordButton(MainActivity a) {
        return a.recordButton;
    }
    public static TextView getPauseButton(MainActivity a) {
        return a.pauseButton;
    }
    public static TextView getTimeView(MainActivity a) {
        return a.timeView;
    }
    public static TextView getSizeView(MainActivity a) {
        return a.sizeView;
    }
    public static RecorderStatusView getStatusView(MainActivity a) {
        return a.statusView;
    }
    public static View getRootView(MainActivity a) {
        return a.rootView;
    }
    public static int[] getLocationArray(MainActivity a) {
        return a.location;
    }
    public static Timer getTimer() {
        return timer;
    }
    /**
     * Both names ignore the activity passed in. onRequestPermissionsResult stores the permission
     * status under this file and key.
     */
    public static String getPrefsName(MainActivity a) {
        return "permission_preference";
    }
    public static String getPermissionKey(MainActivity a) {
        return "record_audio_permission";
    }
    /** The recording's name inside the save folder, with its leading "/". */
    public static String getCurrentPath(MainActivity a) {
        // For a service path "/folder/rec.m4a" this returns "/rec.m4a"; getLastPath returns the
        // whole path instead.
        String path = RecorderService.getFilePath();
        return path.substring(path.lastIndexOf("/"));
    }
    public static String getLastPath(MainActivity a) {
        return RecorderService.getFilePath();
    }
    public static void setFilePath(MainActivity a, String path) {
        a.filePath = path;
    }

    /**
     * Uses binary units, with Locale.US so the decimal mark is always a dot. For example, 1023
     * gives "1023 B", 1536 gives "1.5 KB" and 1048576 gives "1.00 MB".
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1f KB", size / 1024f);
        }
        return String.format(Locale.US, "%.2f MB", size / (1024f * 1024f));
    }

    /**
     * The dialog is shown before it is returned, so the caller gets one already on screen, for
     * example to dismiss it later.
     */
    public static AlertDialog showAlertDialog(MainActivity a, String title, String message) {
        AlertDialog dialog = new AlertDialog.Builder(a).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogOkListener(a)).create();
        dialog.show();
        return dialog;
    }

    /**
     * The answer arrives in onRequestPermissionsResult with the same request code.
     */
    public static void requestPermission(Activity activity, int requestCode) {
        activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
    }

    /**
     * Starts the recorder service. Without the microphone permission it asks for it first; a save
     * folder that is gone offers the reset to the default folder.
     */
    public static void startRecording(MainActivity a) {
        if (a.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(a, a.permissionRequestCode);
            return;
        }
        // A missing custom folder stops the start and offers the reset. The default folder is let
        // through even when it does not exist.
        String savePath = SoundRecorderPreferenceActivity.getChangSavePath(a);
        if (!new File(savePath).exists() && !savePath.equals(SoundRecorderPreferenceActivity.getPathDefault(a))) {
            a.showResetPathDialog();
            return;
        }
        a.startService(new Intent(a, RecorderService.class).setAction(RecorderService.ACTION_START));
        // The count is reset and the controls are switched before the timer's first run, which is
        // scheduled with no delay.
        RecorderService.count = 0;
        setRecordState(a, 0);
        startTimer(a);
    }

    /** The timer that updates this screen's time and size each second, in place of any other. */
    private static void startTimer(MainActivity a) {
        // A cancelled Timer cannot take new tasks, so each start builds a new one. Cancelling
        // first keeps two tasks from writing the same views.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new RecordTimerTask(a), 0, 1000);
    }

    public static void pauseRecording(MainActivity a) {
        a.startService(new Intent(a, RecorderService.class).setAction(RecorderService.ACTION_PAUSE));
        // The shared state is set here without waiting for the service, so a screen created later
        // sees the pause in onCreate and does not restart the timer.
        RecorderService.STATE_RECORDING = RecorderService.STATE_PAUSE;
        if (timer != null) {
            timer.cancel();
        }
        a.pauseButton.setText(R.string.resume);
        a.statusView.setState(2);
    }

    public static void resumeRecording(MainActivity a) {
        a.startService(new Intent(a, RecorderService.class).setAction(RecorderService.ACTION_RESUME));
        // Resuming goes through startTimer because the pause cancelled the old Timer, and a
        // cancelled Timer cannot be rescheduled.
        RecorderService.STATE_RECORDING = 1;
        a.pauseButton.setText(R.string.pause);
        startTimer(a);
    }

    /** 0 shows the recording controls, any other state the idle ones. */
    public static void setRecordState(MainActivity a, int state) {
        // While recording, this shows stop and a visible pause button; otherwise it shows record
        // and hides pause. The pause label is reset on every call, so a recording stopped while
        // paused does not leave "resume" behind.
        a.recordButton.setText(state == 0 ? R.string.stop : R.string.record);
        a.pauseButton.setText(R.string.pause);
        a.pauseButton.setVisibility(state == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public static void resetTimerView(MainActivity a) {
        // The timer is cancelled before the views are reset, so no later tick writes over the
        // zeroed time and size; formatSize(0) shows "0 B".
        if (timer != null) {
            timer.cancel();
        }
        a.timeView.setText("00:00");
        a.sizeView.setText(formatSize(0));
    }

    public static void updateTimerView(MainActivity a) {
        // Only the status view is refreshed here, from the service's shared state.
        a.statusView.setState(RecorderService.STATE_RECORDING);
    }

    /**
     * Stops the recorder; a recording under 1 KB is deleted, any other is offered for renaming
     * when showDialog is set.
     */
    public static void saveRecording(MainActivity a, String path, boolean showDialog) {
        a.startService(new Intent(a, RecorderService.class).setAction(RecorderService.ACTION_STOP));
        // Nothing in this method enables the button again.
        a.recordButton.setEnabled(false);
        // A null path skips the dialog, but the delete task is still posted with it. File.length()
        // is 0 for a missing file, so a missing file gets no dialog either.
        File file = path != null ? new File(path) : null;
        if (showDialog && file != null && file.length() >= 1024) {
            a.showRenameDialog();
        }
        // Handler() binds to the calling thread's looper, so this must run on a looper thread such
        // as the main thread. The file is checked 500 ms later.
        new Handler().postDelayed(new DeleteSmallFileTask(a, path), 500);
    }

    public static void stopRecordingWithCode(MainActivity a, int errorCode) {
        // Unlike saveRecording, this stops with no rename dialog and no small-file check, and it
        // leaves the error on the status view.
        a.startService(new Intent(a, RecorderService.class).setAction(RecorderService.ACTION_STOP));
        setRecordState(a, 1);
        resetTimerView(a);
        a.statusView.setError(errorCode);
    }

    /**
     * Switches to the idle controls first, then saves with showDialog false, so no rename dialog
     * appears.
     */
    public static void onIncomingCall(MainActivity a) {
        setRecordState(a, 1);
        resetTimerView(a);
        saveRecording(a, RecorderService.getFilePath(), false);
    }

    /** The list deleted the file just recorded. */
    public static void onRecordingDeleted(MainActivity a) {
        // Drops the kept path so the screen no longer refers to the deleted file.
        setFilePath(a, null);
        resetTimerView(a);
    }

    /** Storage was removed: a recording whose folder went with it is stopped. */
    public static void onStorageRemoved(MainActivity a) {
        if (RecorderService.isRecording() && !com.android.misoundrecorder.UtilsFun.folderIsExists()) {
            stopRecordingWithCode(a, IntentActions.EXTRA_ERROR);
        }
    }

    private void showRenameDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_rename_file);
        EditText editText = (EditText) dialog.findViewById(R.id.edt_file_name);
        // For "/rec_01.m4a", name is "rec_01.m4a", the suffix is ".m4a" and the field shows
        // "rec_01". Both cuts use the last dot, so "a.b.m4a" shows "a.b". The suffix is handed to
        // the save listener apart from the editable base name.
        String name = getCurrentPath(this).substring(1);
        String suffix = name.substring(name.lastIndexOf("."));
        editText.setText(name.substring(0, name.lastIndexOf(".")));
        ((TextView) dialog.findViewById(R.id.btn_ok)).setOnClickListener(new RenameSaveListener(this, editText, suffix, dialog));
        TextView keepButton = (TextView) dialog.findViewById(R.id.btn_cancel);
        // The second button is relabelled because its listener keeps the current name.
        keepButton.setText(R.string.keep_name);
        keepButton.setOnClickListener(new RenameDoneListener(this, editText, dialog));
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.show();
    }

    private void showResetPathDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_reset_path);
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new ResetSavePathListener(this, dialog));
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new ResetPathCancelListener(this, dialog));
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        rootView = findViewById(R.id.layout_root);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener(this));
        recordButton = (TextView) findViewById(R.id.btn_record);
        recordButton.setOnClickListener(new RecordToggleListener(this));
        pauseButton = (TextView) findViewById(R.id.btn_pause);
        pauseButton.setOnClickListener(new PauseToggleListener(this));
        timeView = (TextView) findViewById(R.id.tv_time);
        sizeView = (TextView) findViewById(R.id.tv_size);
        statusView = (RecorderStatusView) findViewById(R.id.tv_status);
        findViewById(R.id.tab_list).setOnClickListener(new OpenListFileListener(this));
        findViewById(R.id.btn_info).setOnClickListener(new OpenInfoListener(this));
        findViewById(R.id.tab_setting).setOnClickListener(new MainSettingsOpener(this));
        // The controls follow the service, which may already be recording when this screen is
        // created again.
        setRecordState(this, RecorderService.isRecording() ? 0 : 1);
        statusView.setState(RecorderService.STATE_RECORDING);
        // Back on this screen during a recording, the timer updates this screen's views.
        if (RecorderService.isRecording() && RecorderService.STATE_RECORDING != RecorderService.STATE_PAUSE) {
            startTimer(this);
        }
        // The three app-local actions go through LocalBroadcastManager. The storage events are
        // system broadcasts and need a normal registration.
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(this);
        broadcaster.registerReceiver(stateReceiver, new IntentFilter(IntentActions.ACTION_STATE));
        broadcaster.registerReceiver(filePathReceiver, new IntentFilter(IntentActions.ACTION_FILE_PATH));
        broadcaster.registerReceiver(recordingDeletedReceiver, new IntentFilter(IntentActions.ACTION));
        IntentFilter mediaFilter = new IntentFilter(Intent.ACTION_MEDIA_UNMOUNTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry a file data URI, and a filter without a data scheme never matches
        // an intent that has data.
        mediaFilter.addDataScheme("file");
        registerReceiver(storageRemovedReceiver, mediaFilter);
        // Published only after the views and receivers are set up.
        instance = this;
    }

    @Override
    protected void onDestroy() {
        // Unregisters exactly the four receivers registered in onCreate, each with the same
        // manager it was registered with.
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(this);
        broadcaster.unregisterReceiver(stateReceiver);
        broadcaster.unregisterReceiver(filePathReceiver);
        broadcaster.unregisterReceiver(recordingDeletedReceiver);
        unregisterReceiver(storageRemovedReceiver);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result means the request was interrupted, so it is treated as no answer.
        if (requestCode != permissionRequestCode || grantResults.length == 0) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // After a grant, the start path runs again and now passes the permission check.
            startRecording(this);
            return;
        }
        // -1 means the user chose not to be asked again: only the app settings can grant it now.
        int status = shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) ? 1 : -1;
        // A status of 1 means the system may still ask again. The value goes to the private
        // preferences file and key named by getPrefsName and getPermissionKey.
        getSharedPreferences(getPrefsName(this), Context.MODE_PRIVATE).edit().putInt(getPermissionKey(this), status).apply();
        // Either way, the user is offered two choices: allow or exit.
        new AlertDialog.Builder(this).setTitle(R.string.title_warning).setMessage(R.string.permission_record_needed)
                .setPositiveButton(R.string.allow, new PermissionSettingsListener(this))
                .setNegativeButton(R.string.exit, new FinishActivityListener(this)).show();
    }
}
