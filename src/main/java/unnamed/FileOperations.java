/*
 * Small helpers for the file list: clock-style durations, renaming inside a folder by joining
 * paths, and a short toast when no file is picked.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.media.bestrecorder.audiorecorderpro.R;

import java.io.File;
import java.util.Locale;

public final class FileOperations {
    /** Seconds as "mm:ss", or "hh:mm:ss" from an hour on. */
    public static String formatTime(int seconds) {
        if (seconds >= 3600) {
            // From 3600 seconds the minutes wrap at 60, so 3725 gives 01:02:05; below that they do
            // not wrap, so 3599 gives 59:59 and 125 gives 02:05.
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Both names start with "/" and are taken inside the folder. */
    public static boolean renameFile(String folder, String fromName, String toName) {
        return new File(folder + fromName).renameTo(new File(folder + toName));
    }

    /** The old name is plain, the new one starts with "/". */
    public static boolean renameFileOnDisk(String folder, String fromName, String toName) {
        // File(folder, fromName) inserts the separator itself, and renameTo returns false rather
        // than throwing when the move fails.
        return new File(folder, fromName).renameTo(new File(folder + toName));
    }

    public static void showNoFileSelected(Context context) {
        Toast.makeText(context, R.string.no_file_selected, Toast.LENGTH_SHORT).show();
    }
}
