/*
 * A dialog without a title that shows the guide layout. Its checkbox writes the hidden flag
 * through FileNameUtils as soon as it is toggled. When the dialog opens by itself, each show()
 * adds one to the stored count before it appears; when it opens from the guide button, the
 * checkbox is removed and nothing is counted.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.CheckBox;

import com.media.bestrecorder.audiorecorderpro.R;

/**
 * How to use the editor. Opened by itself it counts its showings and offers not to open again;
 * opened from the guide button it does neither.
 */
public class GuideDialog extends Dialog {
    private final boolean fromButton;

    public GuideDialog(Activity activity, boolean fromButton) {
        super(activity);
        this.fromButton = fromButton;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_guide);
        CheckBox hide = (CheckBox) findViewById(R.id.cb_hide_guide);
        hide.setChecked(FileNameUtils.isGuideHidden(activity));
        hide.setOnCheckedChangeListener((button, checked) -> FileNameUtils.setGuideHidden(activity, checked));
        if (fromButton) {
            hide.setVisibility(android.view.View.GONE);
        }
        findViewById(R.id.btn_ok).setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        if (!fromButton) {
            // Counts every call, so showing the same dialog twice adds two.
            FileNameUtils.setGuideShownCount(getContext(), FileNameUtils.getGuideShownCount(getContext()) + 1);
        }
        super.show();
    }
}
