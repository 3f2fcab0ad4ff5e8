/*
 * Loads audio files from up to five folders into allFiles, filters them by name into the static
 * files list, and draws that list as rows with date, size and an edit-mode checkbox. reload reads
 * the folders and then filters, while filter and the sort methods work on the lists already
 * loaded. A row tap either toggles selection in edit mode or opens the options dialog, which
 * records the tapped position and path for the listeners it installs. The list and positions are
 * static, so a new adapter replaces what an older one showed.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.media.bestrecorder.audiorecorderpro.ListFileActivity;
import com.media.bestrecorder.audiorecorderpro.MainActivity;
import com.media.bestrecorder.audiorecorderpro.R;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Adapter of both list views. The recordings shown, after the search filter, are the static list
 * that the listeners index; every folder's recordings are kept beside it for the filter.
 */
public class FileListAdapter extends BaseAdapter {
    /**
     * applyFilter replaces this list rather than changing it in place, so a reference taken
     * earlier keeps the old list.
     */
    public static ArrayList<RecordFileItem> files = new ArrayList<>();
    /**
     * Set by showOptions and setCurrentPosition; it indexes into files.
     */
    private static int currentPosition = 0;
    private static int selectedPosition = -1;
    private final ListFileActivity activity;
    private final File[] folders;
    private final ArrayList<RecordFileItem> allFiles = new ArrayList<>();
    /**
     * Empty text matches every name, since contains of an empty string is always true.
     */
    private String filterText = "";
    public boolean editMode = false;

    public FileListAdapter(ListFileActivity activity, File saveFolder, File oldFolder1, File oldFolder2,
                           File oldFolder3, File sdCardFolder, MainActivity mainActivity) {
        this.activity = activity;
        // Any of the five may be null; loadFiles skips it.
        this.folders = new File[]{saveFolder, oldFolder1, oldFolder2, oldFolder3, sdCardFolder};
        // Fills both lists without notifying any view.
        reload();
    }

    public static ArrayList<RecordFileItem> getFileItems() {
        return files;
    }

    public static int getCurrentPosition() {
        return currentPosition;
    }

    public static void setCurrentPosition(int position) {
        currentPosition = position;
    }

    /** The row marked as the one last opened; -1 marks none. */
    public static void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /** Whether edit mode has any recording selected. */
    public static boolean hasSelection() {
        // Looks only at the shown list, so a selected recording hidden by the filter does not
        // count.
        for (RecordFileItem item : files) {
            if (item.selected) {
                return true;
            }
        }
        return false;
    }

    public static int getPositionByPath(String path) {
        for (int i = 0; i < files.size(); i++) {
            // Matches the exact path; returns -1 when the file is not shown, for example when it
            // is filtered out.
            if (files.get(i).file.getPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    /** Reads the audio files of every folder; a folder that is missing adds nothing. */
    public synchronized void loadFiles() {
        allFiles.clear();
        for (File folder : folders) {
            // listFiles returns null for a missing or unreadable folder, which is skipped like a
            // null entry.
            File[] list = folder != null ? folder.listFiles() : null;
            if (list == null) {
                continue;
            }
            for (File file : list) {
                // Lowercased so "Rec.MP3" passes the ".mp3" check; directories are left out by
                // isFile.
                String name = file.getName().toLowerCase(Locale.US);
                if (file.isFile() && (name.endsWith(".wav") || name.endsWith(".mp3") || name.endsWith(".ogg")
                        || name.endsWith(".m4a") || name.endsWith(".aac") || name.endsWith(".amr"))) {
                    allFiles.add(new RecordFileItem(file));
                }
            }
        }
    }

    /** Shows the recordings whose name holds the search text, ignoring case. */
    public synchronized void applyFilter() {
        // Walks allFiles in its current order, so an earlier sort carries over to every later
        // filter result.
        ArrayList<RecordFileItem> shown = new ArrayList<>();
        for (RecordFileItem item : allFiles) {
            if (item.file.getName().toLowerCase(Locale.US).contains(filterText)) {
                shown.add(item);
            }
        }
        files = shown;
    }

    public void reload() {
        loadFiles();
        applyFilter();
    }

    public void filter(String text) {
        // The text is trimmed and lowercased once here to match the lowercased names, so "  Meet "
        // finds "Meeting.m4a".
        filterText = text.trim().toLowerCase(Locale.US);
        applyFilter();
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Leaving edit mode clears the selection of the shown rows.
        if (!editMode) {
            for (RecordFileItem item : files) {
                item.selected = false;
            }
        }
        notifyDataSetChanged();
    }

    private void sort(Comparator<RecordFileItem> comparator, boolean ascending) {
        // reverseOrder flips the comparator for descending order. Both lists are sorted so the
        // shown rows and the next filter agree. Nothing is notified here, so callers must redraw
        // the list themselves.
        Comparator<RecordFileItem> order = ascending ? comparator : Collections.reverseOrder(comparator);
        Collections.sort(allFiles, order);
        Collections.sort(files, order);
    }

    public void sortByDate(boolean ascending) {
        sort((a, b) -> Long.compare(a.file.lastModified(), b.file.lastModified()), ascending);
    }

    public void sortByName(boolean ascending) {
        sort((a, b) -> a.file.getName().compareToIgnoreCase(b.file.getName()), ascending);
    }

    public void sortByDuration(boolean ascending) {
        sort((a, b) -> Long.compare(a.getDurationMs(), b.getDurationMs()), ascending);
    }

    public void sortBySize(boolean ascending) {
        sort((a, b) -> Long.compare(a.file.length(), b.file.length()), ascending);
    }

    public RecordFileItem getFileItem(int position) {
        return files.get(position);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list offers one.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_file, parent, false);
        final RecordFileItem item = files.get(position);
        ((TextView) view.findViewById(R.id.tv_name_file)).setText(item.file.getName());
        ((TextView) view.findViewById(R.id.tv_info_file)).setText(
                DateFormat.getDateTimeInstance().format(new Date(item.file.lastModified()))
                        + "  " + MainActivity.formatSize(item.file.length()));
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_select);
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(item.selected);
        // The checkbox takes no taps, so every tap reaches the row's listener, which flips the
        // item's flag and redraws.
        checkBox.setClickable(false);
        // Highlights the last opened row; -1 highlights none.
        view.setBackgroundColor(position == selectedPosition ? Color.parseColor("#263238") : Color.TRANSPARENT);
        // The listener captures this bind's item and position, so a recycled row always acts on
        // what it currently shows.
        view.setOnClickListener(v -> {
            if (editMode) {
                item.selected = !item.selected;
                notifyDataSetChanged();
            } else {
                showOptions(position);
            }
        });
        return view;
    }

    /** The options of one recording; its buttons get the list's per-recording listeners. */
    public void showOptions(int position) {
        currentPosition = position;
        selectedPosition = position;
        // Position and path are stored before the dialog opens, so its listeners can read them.
        activity.selectedPath = files.get(position).file.getPath();
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_file_options);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(files.get(position).file.getName());
        dialog.findViewById(R.id.btn_play).setOnClickListener(new ListFilePlayClickListener(activity, dialog, position));
        dialog.findViewById(R.id.btn_rename).setOnClickListener(new ListFileRenameClickListener(activity, position, dialog));
        dialog.findViewById(R.id.btn_delete).setOnClickListener(new ListFileDeleteClickListener(activity, position, dialog));
        dialog.findViewById(R.id.btn_detail).setOnClickListener(new ListFileDetailClickListener(activity, dialog, position));
        dialog.findViewById(R.id.btn_share).setOnClickListener(new ListFileShareClickListener(activity, position, dialog));
        dialog.findViewById(R.id.btn_ringtone).setOnClickListener(new ListFileSetRingtoneListener(activity, dialog));
        dialog.findViewById(R.id.btn_edit).setOnClickListener(new ListFileRingtoneEditListener(activity, dialog));
        dialog.findViewById(R.id.btn_reload).setOnClickListener(new ListFileTaskClickListener(activity, dialog));
        dialog.show();
        // Redraws the list so the new highlight shows.
        notifyDataSetChanged();
    }
}
