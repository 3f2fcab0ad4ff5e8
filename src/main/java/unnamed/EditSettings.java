/*
 * A plain holder with public fields and no checks; they start at zero and false.
 */
package unnamed;

/**
 * The editor's choices: mode 0 keeps the selection, 1 cuts it from the middle, 2 plays it twice;
 * preview plays what that mode would save. The selection is in milliseconds.
 */
public class EditSettings {
    public int mode;
    public boolean preview;
    public int startMs;
    public int endMs;
}
