/*
 * Wraps one recording file with its selection flag and a duration read lazily from the file's
 * metadata and then cached. Because the class is Serializable, the cached duration travels with
 * the item.
 */
package unnamed;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.Serializable;

/**
 * One recording of the list: its file and whether it is selected in edit mode.
 */
public class RecordFileItem implements Serializable {
    public final File file;
    public boolean selected;
    private long durationMs = -1;

    public RecordFileItem(File file) {
        this.file = file;
    }

    /** The duration in milliseconds, read once; 0 when it cannot be read. */
    public long getDurationMs() {
        // -1 means not yet read. Storing 0 before the attempt caches a failure too, so the file is
        // opened at most once per item.
        if (durationMs < 0) {
            durationMs = 0;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getPath());
                durationMs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return durationMs;
    }
}
