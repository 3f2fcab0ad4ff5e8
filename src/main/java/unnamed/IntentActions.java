/*
 * Action names and extra keys that the recorder service and the screens share for their
 * broadcasts, plus one numeric error code; sender and receiver must use the same constants for an
 * intent to match.
 */
package unnamed;

/**
 * Actions and extras of the broadcasts between the recorder service and the screens.
 */
public final class IntentActions {
    public static final String ACTION = "com.media.bestrecorder.audiorecorderpro.action";
    public static final String EXTRA = "extra_action";
    public static final String EXTRA_FILE_PATH = "extra_file_path";
    public static final String ACTION_STATE = "com.media.bestrecorder.audiorecorderpro.recorder_state";
    public static final String ACTION_FILE_PATH = "com.media.bestrecorder.audiorecorderpro.recorder_file_path";
    /** The error code stopRecordingWithCode gets when the recorder reports no file. */
    public static final int EXTRA_ERROR = 2;
}
