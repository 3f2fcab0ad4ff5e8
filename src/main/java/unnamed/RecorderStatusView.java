/*
 * Text view that shows the recorder's state as one of three fixed strings, or an error message
 * followed by the numeric code in parentheses.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.media.bestrecorder.audiorecorderpro.R;

/**
 * The recorder screen's status line: the recorder's state, or the error it reported.
 */
public class RecorderStatusView extends TextView {
    public RecorderStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 1 recording, 2 paused, anything else stopped. */
    public void setState(int state) {
        setText(state == 1 ? R.string.recording : state == 2 ? R.string.paused : R.string.stopped);
    }

    public void setError(int errorCode) {
        // For code 5 the text is the record_error string followed by " (5)".
        setText(getContext().getString(R.string.record_error) + " (" + errorCode + ")");
    }
}
