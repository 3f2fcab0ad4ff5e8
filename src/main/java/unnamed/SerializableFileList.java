/*
 * Serializable holder for a copied list of recordings.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The list's recordings as handed to the player in a Bundle.
 */
public class SerializableFileList implements Serializable {
    public final ArrayList<RecordFileItem> items;

    public SerializableFileList(ArrayList<RecordFileItem> items) {
        // A shallow copy: later adds or removes on the caller's list do not change it, but the
        // RecordFileItem objects are shared.
        this.items = new ArrayList<>(items);
    }
}
