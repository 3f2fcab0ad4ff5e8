/*
 * Shows the recorded audio files in a list that the user can sort, search, share, rename and
 * delete. The files come from the current save folder, up to three earlier save folders kept in
 * preferences, and an external SD-card path. onCreate binds every view to a listener object built
 * with this activity, and those listeners reach back in through the public fields and the static
 * accessors that take the activity as an argument. The file items live in FileListAdapter, and the
 * code here reads them through the static FileListAdapter.getFileItems(). After files change, the
 * pattern is: reload the adapter, re-sort by the stored sort type, notify the adapter, then
 * updateTotals. Rename and delete first compare the item's path with RecorderService's current
 * file, so the file being recorded is left alone.
 */
package com.media.bestrecorder.audiorecorderpro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.android.misoundrecorder.UtilsFun;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.SearchFocusListener;
import unnamed.SortDescendingClickListener;
import unnamed.DeleteClickListener;
import unnamed.SearchClickListener;
import unnamed.RemoveAdsClickListener;
import unnamed.ShareClickListener;
import unnamed.SortClickListener;
import unnamed.MenuClickListener;
import unnamed.SearchTextWatcher;
import unnamed.BackClickListener;
import unnamed.ShareFilesClickListener;
import unnamed.DeleteListClickListener;
import unnamed.SelectionOkListener;
import unnamed.EditModeToggleListener;
import unnamed.DismissDialogListener;
import unnamed.RenameConfirmListener;
import unnamed.CancelRenameListener;
import unnamed.DismissAnyDialogListener;
import unnamed.HidePopupTouchListener;
import unnamed.DeleteFileConfirmListener;
import unnamed.CancelDialogListener;
import unnamed.CloseDialogListener;
import unnamed.DeleteSelectedConfirmListener;
import unnamed.ListFileSearchClearListener;
import unnamed.ListFileToMainListener;
import unnamed.ListFileToSettingsListener;
import unnamed.ListFileSortByDateListener;
import unnamed.ListFileSortByNameListener;
import unnamed.ListFileSortByDurationListener;
import unnamed.ListFileSortBySizeListener;
import unnamed.SortAscendingClickListener;
import unnamed.FileListAdapter;
import unnamed.IntentActions;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.FeedbackMailer;

public class ListFileActivity extends Activity {
    /**
     * Last created activity, assigned at the very end of onCreate. It is null until then and is
     * returned by getInstance.
     */
    private static ListFileActivity instance;
    private LinearLayout sortBySizeLayout;
	private LinearLayout sortAscendingLayout;
    private LinearLayout sortDescendingLayout;
    private ImageView sortByDateIcon;
    private ImageView sortByNameIcon;
    private ImageView sortByDurationIcon;
    private ImageView sortBySizeIcon;
    private ImageView sortAscendingIcon;
    private ImageView sortDescendingIcon;
    private TextView totalFilesText;
    private TextView totalSizeText;
    private String savePath;
    private SharedPreferences preferences;
    private LinearLayout removeAdsLayout;
    /**
     * Written through setDeleteMode and read through isDeleteModeOf, so the listener classes can
     * switch the list between normal and delete selection.
     */
    private boolean isDeleteMode;
    private ProgressBar circleProgress;
    private ImageView tabRecorderIcon;
    public LinearLayout sortOptionLayout;
    public FileListAdapter fileAdapter;
    public LinearLayout bottomListLayout;
    public TextView cancelListButton;
    public TextView okListButton;
    public LinearLayout bottomLayout;
    public String selectedPath;
    public ProgressDialog progressDialog;
    public ImageView deleteListButton;
    public ImageView searchButton;
    public RelativeLayout searchLayout;
    public LinearLayout menuOptionLayout;
    public AlertDialog alertDialog;
    private ListView fileListView;
    private ListView selectedListView;
    private EditText searchEdit;
    private ImageView searchIcon;
    private ImageView deleteIcon;
    private ImageView shareIcon;
    private LinearLayout multiDeleteLayout;
    private LinearLayout sortByDateLayout;
    private LinearLayout sortByNameLayout;
    private LinearLayout sortByDurationLayout;
    /**
     * Index i holds the marker for sort type i + 1: 0 is date, 1 is name, 2 is duration, 3 is
     * size. onCreate fills it in that order and showSortIcon relies on it.
     */
    private ImageView[] sortIcons = new ImageView[4];
    public boolean isBusy = false;
	/**
	 * These listeners are created during field initialisation and capture this before onCreate
	 * runs, so they must not touch views until the views are bound.
	 */
	private View.OnClickListener searchClickListener = new SearchClickListener(this);
	private View.OnClickListener removeAdsClickListener = new RemoveAdsClickListener(this);
	private View.OnClickListener shareClickListener = new ShareClickListener(this);
	private View.OnClickListener sortClickListener = new SortClickListener(this);
	private View.OnClickListener menuClickListener = new MenuClickListener(this);
	private View.OnClickListener backClickListener = new BackClickListener(this);
	private View.OnClickListener shareFilesClickListener = new ShareFilesClickListener(this);
	private View.OnClickListener deleteListClickListener = new DeleteListClickListener(this);
	private View.OnClickListener okListClickListener = new SelectionOkListener(this);
	private View.OnClickListener cancelListClickListener = new EditModeToggleListener(this);
    /**
     * Set true by renameFile or showDeleteDialog when the chosen file is the recorder's current
     * file but recording has stopped. Both methods reset it to false on entry.
     */
    private boolean isCurrentRecording = false;
    private View.OnClickListener recorderTabClickListener = new ListFileToMainListener(this);
    private View.OnClickListener settingTabClickListener = new ListFileToSettingsListener(this);
    public static String extraFileInfo = "EXTRACT_FILE_INFO";
    public static String extraFileInfoPost = "EXTRACT_FILE_INFO_POST";
    public static String fileListKey = "EXTRA_FILE_LIST";
    public static String positionKey = "EXTRA_POSITION";


    /**
     * Static accessors take the activity explicitly so that listener classes can read private
     * members without an instance method call.
     */
    public static EditText getSearchEdit(ListFileActivity instance){
        return instance.searchEdit;
    }
    public static void setSortIcon(ListFileActivity instance, int sortType){
              instance.showSortIcon(sortType);
    }
    public static void showWarning(ListFileActivity a, String msg) {
        a.showAlert(msg);
    }
    /**
     * Returns the value just assigned, not the previous one.
     */
    public static boolean setDeleteMode(ListFileActivity a, boolean deleteMode){
        return a.isDeleteMode = deleteMode;
    }
    public static ImageView getSearchIcon(ListFileActivity instance){
        return instance.searchIcon;
    }
    /**
     * The path check is case-insensitive and blocks the delete only while recording is active. The
     * list and the totals are not refreshed here.
     */
    public static void deleteFileAt(ListFileActivity instance, int position){
        String filePath = instance.fileAdapter.getFileItem(position).file.getPath();
        File file = new File(filePath);
        String nowFilePath = RecorderService.getFilePath();
        if (RecorderService.isRecording() && filePath != null && nowFilePath != null
                && (nowFilePath.equalsIgnoreCase(filePath))) {
            instance.showAlert(instance.getResources().getString(R.string.rename_warning_recording));
        } else {
            file.delete();
        }
    }
    /**
     * The action travels as an extra on a single IntentActions.ACTION intent, sent through
     * LocalBroadcastManager.
     */
    public static void broadcastAction(ListFileActivity instance, String action){
        Intent intent = new Intent(IntentActions.ACTION);
        intent.putExtra(IntentActions.EXTRA, action);
        LocalBroadcastManager.getInstance(instance).sendBroadcast(intent);
    }
    public static LinearLayout getSortOptionLayout(ListFileActivity instance){
        return instance.sortOptionLayout;
    }
    /**
     * The activity argument is unused. The result is readDuration's string, which is empty when
     * the metadata can't be read.
     */
    public static String getFormattedDuration(ListFileActivity fileListActivity, String filePath){
        return readDuration(filePath);
    }
    /**
     * The labeled block lets the recording case break out of the try and still reach the reload
     * and re-sort at the end, just like the success and exception paths.
     */
    public static void renameFile(ListFileActivity instance, int position){
        ((InputMethodManager) instance.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        instance.isCurrentRecording = false;
        rename:
        try {
            String filePath = instance.fileAdapter.getFileItem(position).file.getPath();
            String nowFilePath = RecorderService.getFilePath();
            if (nowFilePath != null && filePath != null && nowFilePath
                    .equalsIgnoreCase(filePath)) {
                if (RecorderService.isRecording()) {
                    instance.showAlert(instance.getResources().getString(R.string.rename_warning_recording));
                    // the file is still being recorded: skip the dialog, only refresh the list
                    break rename;
                }
                // The recorder still points at this file but is idle, so renaming goes ahead and
                // the flag stays true for this rename.
                instance.isCurrentRecording = true;
            }
            if (filePath != null) {
                Dialog filesDialog = new Dialog(instance);
                // The feature must be requested before setContentView, or the framework throws. The
                // background is transparent, so only the layout's own background shows.
                filesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                filesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                filesDialog.setCanceledOnTouchOutside(false);
                filesDialog.setContentView(R.layout.dialog_rename_file);
                TextView buttonOk = (TextView) filesDialog.findViewById(R.id.btn_ok);
                TextView buttonCancel = (TextView) filesDialog.findViewById(R.id.btn_cancel);
                String strOk = instance.getResources().getString(android.R.string.ok);
                String strCancel = instance.getResources().getString(android.R.string.cancel);
                buttonOk.setText(strOk);
                buttonCancel.setText(strCancel);
                final EditText editText = (EditText) filesDialog.findViewById(R.id.edt_file_name);
                // For "/sdcard/Rec/a.b.mp3" the four values are "/sdcard/Rec", "a.b.mp3",
                // ".mp3" and "a.b". Only the last dot splits off the extension. A name with no dot
                // makes substring(-1) throw, so no dialog opens and only the reload runs.
                String folderPath = filePath.substring(0, filePath.lastIndexOf("/"));
                String fileNameWithoutDirPath = filePath.substring(filePath.lastIndexOf("/") + 1);
                String extension = fileNameWithoutDirPath.substring(fileNameWithoutDirPath.lastIndexOf("."));
                String filename = fileNameWithoutDirPath.substring(0,fileNameWithoutDirPath.lastIndexOf("."));
                editText.setText(filename);
                // Puts the cursor after the last character of the name shown.
                editText.setSelection(filename.length());
                // The confirm listener gets the original full name, the edit field, the extension,
                // the folder and the dialog, so it has everything it needs to build and apply the
                // new name.
                buttonOk.setOnClickListener(new RenameConfirmListener(instance,
                        fileNameWithoutDirPath, editText, extension, folderPath, filesDialog));
                buttonCancel.setOnClickListener(new CancelRenameListener(instance, editText, filesDialog));
                filesDialog.show();
            } else {
                instance.showAlert("No file was selected!");
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // show() does not wait for the user, so this reload runs as soon as the dialog opens,
        // before any rename is confirmed.
        instance.fileAdapter.reload();
        instance.sortFiles(SoundRecorderPreferenceActivity.getSortType(instance));
        instance.fileAdapter.notifyDataSetChanged();
    }
    /**
     * Counts the selected items for the title. For example, three selected items give the title
     * string followed by " 3". The actual deletion is left to DeleteSelectedConfirmListener.
     */
    public static void showDeleteMultiDialog(ListFileActivity fileListActivity){
        Dialog dialog = new Dialog(fileListActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_delete_multi_file);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tvOK = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tvMessage = (TextView)dialog.findViewById(R.id.dialog_msg);
        TextView title = (TextView) dialog.findViewById(R.id.dialog_multi_title);
        int count = 0;
        for (int i = 0; i < FileListAdapter.getFileItems().size(); i++) {
            if (FileListAdapter.getFileItems().get(i).selected){
                count += 1;
            }
        }
        title.setText(fileListActivity.getString(R.string.confirm_delete_multi_file_title) + " " + count);
        tvMessage.setText(fileListActivity.getString(R.string.confirm_delete_multi_file));
        tvCancel.setOnClickListener(new CloseDialogListener(fileListActivity, dialog));
        tvOK.setOnClickListener(new DeleteSelectedConfirmListener(fileListActivity, dialog));
        dialog.show();
    }
    /**
     * Mirrors renameFile: it refuses while the chosen file is being recorded, and otherwise opens
     * a confirm dialog. Any exception shows a generic warning through showAlertDialog instead of
     * the dialog.
     */
    public static void showDeleteDialog(ListFileActivity listFileActivity, int position){
        listFileActivity.isCurrentRecording = false;
        try {
            String referenceFileName = listFileActivity.fileAdapter.getFileItem(position).file.getPath();
            String nowFilePath = RecorderService.getFilePath();
            if (nowFilePath != null && referenceFileName != null && nowFilePath
                    .equalsIgnoreCase(referenceFileName)) {
                if (RecorderService.isRecording()) {
                    listFileActivity.showAlert(listFileActivity.getResources()
                            .getString(R.string.delete_warning_recording));
                    return;
                }
                listFileActivity.isCurrentRecording = true;
            }
            if (referenceFileName != null) {
                // The flag is copied into a local that the listener keeps, so a later renameFile
                // or showDeleteDialog resetting the field can't change what this dialog acts on.
                boolean currentRecording = listFileActivity.isCurrentRecording;
                // Keeps only the text after the last slash, so "/a/b/c.mp3" shows "c.mp3". A path
                // without a slash gives lastIndexOf -1 and the whole path is kept.
                String fileName = referenceFileName.substring(referenceFileName.lastIndexOf("/") + 1);
                Dialog filesDialog = new Dialog(listFileActivity);
                filesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                filesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                filesDialog.setContentView(R.layout.dialog_delete_a_file);
                TextView textView = (TextView) filesDialog.findViewById(R.id.name_file);
                textView.setText(fileName);
                TextView buttonOk = (TextView) filesDialog.findViewById(R.id.btn_ok);
                TextView buttonCancel = (TextView) filesDialog.findViewById(R.id.btn_cancel);
                buttonOk.setOnClickListener(new DeleteFileConfirmListener(listFileActivity, referenceFileName, position,
                        currentRecording, filesDialog));
                buttonCancel.setOnClickListener(new CancelDialogListener(listFileActivity, filesDialog));
                filesDialog.show();
                return;
            } else {
                listFileActivity.showAlert(
                        listFileActivity.getResources().getString(R.string.delete_file_no_file));
                return;
            }
        } catch (Exception exception) {
            showAlertDialog(listFileActivity,
                    listFileActivity.getResources().getString(R.string.title_warning),
                    listFileActivity.getResources().getString(R.string.error_to_delete_file));
            exception.printStackTrace();
        }
    }
    public static ListView getFileListView(ListFileActivity a){
        return a.fileListView;
    }
    public static ListView getSelectedListView(ListFileActivity a){
        return a.selectedListView;
    }
    public static boolean isDeleteModeOf(ListFileActivity a){
        return a.isDeleteMode;
    }
    public static LinearLayout getMultiDeleteLayout(ListFileActivity a){
        return a.multiDeleteLayout;
    }
    public static Dialog getProgressDialog(ListFileActivity activity) {
        return activity.progressDialog;
    }
    /**
     * Returns the activity stored by the most recent onCreate, or null if none has run.
     */
    public static ListFileActivity getInstance() {
        return instance;
    }
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Has to come before setContentView, which is the next call.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list_file);
		 ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
		 btnBack.setOnClickListener(backClickListener);
		 ImageView btnMenu = (ImageView)findViewById(R.id.btn_menu);
		 btnMenu.setOnClickListener(menuClickListener);
		 LinearLayout btnSort = (LinearLayout)findViewById(R.id.tv_sort);
		 btnSort.setOnClickListener(sortClickListener);
		 LinearLayout btnShare = (LinearLayout)findViewById(R.id.tv_share);
		 btnShare.setOnClickListener(shareClickListener);
		 removeAdsLayout = (LinearLayout)findViewById(R.id.tv_remove_ads);
		 removeAdsLayout.setOnClickListener(removeAdsClickListener);
		 searchButton = (ImageView)findViewById(R.id.btn_search);
		 searchButton.setOnClickListener(searchClickListener);
        searchLayout = (RelativeLayout)findViewById(R.id.layout_search);
        menuOptionLayout = (LinearLayout)findViewById(R.id.layout_menu_option);
        fileListView = (ListView)findViewById(R.id.listview_file);
        selectedListView = (ListView)findViewById(R.id.listview_file_select);
        searchEdit = (EditText)findViewById(R.id.edt_seach);
        searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        searchIcon = (ImageView)findViewById(R.id.image_search);
         multiDeleteLayout = (LinearLayout)findViewById(R.id.img_delete_multi_file);
        // Built here but not shown. It is an indeterminate spinner that the user cannot cancel,
        // left for other code to show and hide through the public field or getProgressDialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(R.string.save_load);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        bottomListLayout = (LinearLayout)findViewById(R.id.layout_bottom_list);
        cancelListButton = (TextView)findViewById(R.id.btn_cancel_list);
        okListButton = (TextView)findViewById(R.id.btn_ok_list);
        bottomLayout = (LinearLayout)findViewById(R.id.layout_bottom);
        deleteListButton = (ImageView)findViewById(R.id.btn_delete_list);
        deleteListButton.setOnClickListener(deleteListClickListener);
        cancelListButton.setOnClickListener(cancelListClickListener);
        okListButton.setOnClickListener(okListClickListener);
        sortOptionLayout = (LinearLayout)findViewById(R.id.layout_sort_option);
         sortByDateLayout = (LinearLayout)findViewById(R.id.layout_sort_by_date);
            sortByNameLayout = (LinearLayout)findViewById(R.id.layout_sort_by_name);
            sortByDurationLayout = (LinearLayout)findViewById(R.id.layout_sort_by_duration);
            sortAscendingLayout = (LinearLayout)findViewById(R.id.layout_sort_ascending);
            sortDescendingLayout = (LinearLayout)findViewById(R.id.layout_sort_descending);
            sortBySizeLayout = (LinearLayout)findViewById(R.id.layout_sort_by_size);

        sortByDateIcon= (ImageView)findViewById(R.id.image_sort_by_date);
        sortByNameIcon = (ImageView)findViewById(R.id.image_sort_by_name);
        sortByDurationIcon = (ImageView)findViewById(R.id.image_sort_by_duration);
        sortBySizeIcon = (ImageView)findViewById(R.id.image_sort_by_size);
        sortAscendingIcon = (ImageView)findViewById(R.id.image_sort_ascending);
        sortDescendingIcon = (ImageView)findViewById(R.id.image_sort_descending);
        deleteIcon = (ImageView)findViewById(R.id.img_delete);
        shareIcon = (ImageView)findViewById(R.id.img_share);
        shareIcon.setOnClickListener(shareFilesClickListener);
        // This order ties each array slot to its sort type number, as used by showSortIcon and
        // sortFiles.
        sortIcons[0] = sortByDateIcon;
        sortIcons[1] = sortByNameIcon;
        sortIcons[2] = sortByDurationIcon;
        sortIcons[3] = sortBySizeIcon;
        tabRecorderIcon = (ImageView)findViewById(R.id.btn_tab_recorder);
        tabRecorderIcon.setOnClickListener(recorderTabClickListener);
        ((LinearLayout)findViewById(R.id.tab_setting)).setOnClickListener(settingTabClickListener);
        circleProgress = (ProgressBar)findViewById(R.id.circle_progress);
        circleProgress.setOnClickListener(recorderTabClickListener);
        totalFilesText = (TextView)findViewById(R.id.total_files);
        totalSizeText = (TextView)findViewById(R.id.total_sizes);
        // Shows the ascending or descending marker from the stored preference before the list is
        // built.
        setSortOrderIcon(SoundRecorderPreferenceActivity.getSortAscending(this));
        // The earlier save folders are read from this private preference file under three fixed
        // keys. A missing key reads as null.
        preferences = getSharedPreferences("recorder_preference",
                Context.MODE_PRIVATE);
        savePath = SoundRecorderPreferenceActivity.getChangSavePath(getApplicationContext());
        String oldPath1 = preferences.getString("path_recorder_old_1", null);
        String oldPath2 = preferences.getString("path_recorder_old_2", null);
        String oldPath3 = preferences.getString("path_recorder_old_3", null);
        String sdCardPath = RecorderService.pathExtSDCard;
        // Any earlier path equal to the current save path is dropped, so that folder isn't handed
        // to the adapter twice. The SD-card path is treated the same way. A null old path never
        // equals savePath, so it simply stays null.
        if (savePath.equals(oldPath1)) {
            oldPath1 = null;
        }
        if (savePath.equals(oldPath2)) {
            oldPath2 = null;
        }
        if (savePath.equals(oldPath3)) {
            oldPath3 = null;
        }
        if (savePath.equals(sdCardPath)) {
            sdCardPath = null;
        }
        File saveFolder = new File(savePath);
        // Each absent or duplicate folder becomes a null File argument.
        File oldPath1File = oldPath1 != null ? new File(oldPath1) : null;
        File oldPath2File = oldPath2 != null ? new File(oldPath2) : null;
        File oldPath3File = oldPath3 != null ? new File(oldPath3) : null;
        File sdCardFolder = sdCardPath != null ? new File(sdCardPath) : null;
        // The adapter gets the current folder, the three optional earlier folders, the optional
        // SD-card folder and the main activity's instance.
        this.fileAdapter = new FileListAdapter(this, saveFolder, oldPath1File, oldPath2File, oldPath3File, sdCardFolder, MainActivity.getInstance());
        // With fewer than 10 items the search button is made invisible but keeps its space. For
        // example, 9 files hide it and 10 leave it shown. This is checked only here, not after a
        // reload.
        if (fileAdapter.getCount() < 10){
            searchButton.setVisibility(View.INVISIBLE);
        }
        // Both list views share one adapter, so a selection or a new order shows in both.
        selectedListView.setAdapter(fileAdapter);
        fileListView.setAdapter(fileAdapter);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnTouchListener(new HidePopupTouchListener(this));
        searchIcon.setOnClickListener(new ListFileSearchClearListener(this));
        sortByDateLayout.setOnClickListener(new ListFileSortByDateListener(this));
        sortByNameLayout.setOnClickListener(new ListFileSortByNameListener(this));
        sortByDurationLayout.setOnClickListener(new ListFileSortByDurationListener(this));
        sortBySizeLayout.setOnClickListener(new ListFileSortBySizeListener(this));
        sortAscendingLayout.setOnClickListener(new SortAscendingClickListener(this));
        sortDescendingLayout.setOnClickListener(new SortDescendingClickListener(this));
        deleteIcon.setOnClickListener(new DeleteClickListener(this));
        // Totals are set first. showSortIcon then marks the stored sort type and sorts the list
        // through sortFiles.
        updateTotals();
        showSortIcon(SoundRecorderPreferenceActivity.getSortType(this));
        instance = this;
        FeedbackMailer.init(this, 1,"feedback@apps.example", getResources().getString(R.string.title_mail));

	}

    /**
     * Collects a file Uri for every selected item and sends all of them in one
     * ACTION_SEND_MULTIPLE intent typed audio/mpeg. With nothing selected the intent still goes
     * out, with an empty list.
     */
    public final void shareSelectedFiles() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files recording.");
        shareIntent.setType("audio/mpeg");
        ArrayList<Uri> uriList = new ArrayList<>();
        for (int selectedFileIndex = 0; selectedFileIndex < FileListAdapter.getFileItems().size(); ++selectedFileIndex) {
            if (!FileListAdapter.getFileItems().get(selectedFileIndex).selected) continue;
            String selectedFilePath = this.fileAdapter.getFileItem(selectedFileIndex).file.getPath();
            uriList.add(Uri.fromFile(new File(selectedFilePath)));
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        startActivity(shareIntent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the player or the editor, which may have deleted or added files.
        fileAdapter.reload();
        // The sort type is read again from preferences, because the settings screen may have
        // changed it while this activity was stopped.
        sortFiles(SoundRecorderPreferenceActivity.getSortType(this));
        fileAdapter.notifyDataSetChanged();
        // Totals are recomputed after the reload, since files may have been added or removed.
        updateTotals();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
	protected void onResume() {
        // A sort popup left open is closed each time the screen comes back.
        sortOptionLayout.setVisibility(View.GONE);
		if (RecorderService.isRecording()) {
            // While recording, the animated progress view stands in for the recorder tab icon.
            UtilsFun.setAnimationRecording(this, this.circleProgress);
            // The tab icon keeps its space while the recording animation shows.
            tabRecorderIcon.setVisibility(View.INVISIBLE);
        } else {
            tabRecorderIcon.setVisibility(View.VISIBLE);
            circleProgress.setVisibility(View.GONE);
        }
        if (SoundRecorderPreferenceActivity.getKeepScreenOn(this)) {
            // The flag is only ever added here.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
		// super.onResume is called last, after the views and window flags are set.
		super.onResume();
	}

	/**
	 * Each call replaces the dialog held in the public alertDialog field with the new one. The OK
	 * button uses DismissDialogListener, which is given this activity.
	 */
	private void showAlert(String message) {
        this.alertDialog = new AlertDialog.Builder(this)
                .setTitle(this.getString(R.string.title_warning))
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("Ok", new DismissDialogListener(this)).create();
        this.alertDialog.show();
    }

    /**
     * Works with any Context and returns the dialog after it is shown, so callers can keep or
     * dismiss it.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String message) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(context.getString(android.R.string.ok), new DismissAnyDialogListener()).create();
        dialog.show();
        return dialog;
    }
    /**
     * Each pass hides slot i and then re-shows the chosen slot, so after the loop only that one
     * marker is visible. For type 2 the passes hide 0, 1, 2 and 3 in turn, and each one shows 1
     * again. A type outside 1 to 4 leaves all four hidden, and sortFiles then does nothing.
     */
    private void showSortIcon(int sortType) {
        for (int i = 0; i < 4; ++i) {
            this.sortIcons[i].setVisibility(View.INVISIBLE);
            if (sortType == 1) {
                this.sortIcons[0].setVisibility(View.VISIBLE);
                continue;
            }
            if (sortType == 2) {
                this.sortIcons[1].setVisibility(View.VISIBLE);
                continue;
            }
            if (sortType == 3) {
                this.sortIcons[2].setVisibility(View.VISIBLE);
                continue;
            }
            if (sortType != 4) continue;
            this.sortIcons[3].setVisibility(View.VISIBLE);
        }
        this.sortFiles(sortType);
    }

    /**
     * The ascending flag is read from preferences on every call. Types 1 to 4 sort by date, name,
     * duration and size. Any other value leaves the order unchanged.
     */
    public final void sortFiles(int sortType) {
        if (sortType == 1) {
            this.fileAdapter.sortByDate(SoundRecorderPreferenceActivity.getSortAscending(this));
        } else if (sortType == 2) {
            this.fileAdapter.sortByName(SoundRecorderPreferenceActivity.getSortAscending(this));
        } else if (sortType == 3) {
            this.fileAdapter.sortByDuration(SoundRecorderPreferenceActivity.getSortAscending(this));
        } else if (sortType == 4) {
            this.fileAdapter.sortBySize(SoundRecorderPreferenceActivity.getSortAscending(this));
        }
    }

    /**
     * The label shows the item count, and the sizes of all items are added up as File.length
     * values. For example, files of 1000 and 2500 bytes pass 3500 to MainActivity.formatSize. A
     * missing file contributes 0.
     */
    public final void updateTotals() {
        this.totalFilesText.setText(this.getString(R.string.list) + " (" + FileListAdapter.getFileItems().size() + ")");
        long totalFileSizes = 0L;
        for (int i = 0; i < FileListAdapter.getFileItems().size(); ++i) {
            totalFileSizes += FileListAdapter.getFileItems().get(i).file.length();
        }
        this.totalSizeText.setText(this.getString(R.string.total_size) + " " + MainActivity.formatSize(totalFileSizes));
    }

    /**
     * Exactly one direction icon is visible; the other is gone and frees its space.
     */
    public final void setSortOrderIcon(boolean sortOrderAscending) {
        if (sortOrderAscending) {
            this.sortAscendingIcon.setVisibility(View.VISIBLE);
            this.sortDescendingIcon.setVisibility(View.GONE);
        } else {
            this.sortAscendingIcon.setVisibility(View.GONE);
            this.sortDescendingIcon.setVisibility(View.VISIBLE);
        }
    }
    @SuppressLint({"NewApi"})
    private static String readDuration(String path) {
        String duration = "";
        try {
            if (Build.VERSION.SDK_INT >= 10) {
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				retriever.setDataSource(path);
				// the duration is in milliseconds
				long seconds = Long.parseLong(retriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
				retriever.release();
				// An hour or longer gives H:M:S, otherwise M:S. For example, 3725 s gives
				// "01:02:05" and 125 s gives "02:05".
				if (seconds >= 3600) {
					duration = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600,
							seconds / 60 % 60, seconds % 60);
				} else {
					duration = String.format(Locale.US, "%02d:%02d", seconds / 60 % 60, seconds % 60);
				}
			}

        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }
    

	@Override
	public void onBackPressed() {
		// Back starts MainActivity with custom transition animations instead of the default
		// finish.
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.enter, R.anim.exit);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On an OK result for request code 1, the "result" extra is treated as a file path and
        // opened in FilePlayActivity.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK){

                String filePath = data.getStringExtra("result");
                Intent intent = new Intent(ListFileActivity.this, FilePlayActivity.class);
                intent.putExtra("extra_string_file_path", filePath);
                startActivity(intent);
            }
        }

    }
}
