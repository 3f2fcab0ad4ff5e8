/*
 * Opens the playback speed dialog. It builds a borderless, transparent dialog from its layout and
 * highlights the button matching the saved speed. Each of the five speed buttons gets its own
 * handler, sharing the same button and dialog references. Those handlers reach the activity
 * through the package-visible activity field, and each resets all five images so only one shows as
 * selected.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.media.bestrecorder.audiorecorderpro.FilePlayActivity;
import com.media.bestrecorder.audiorecorderpro.R;

public final class SpeedDialogListener implements View.OnClickListener {

     /**
      * Package-visible so the speed handlers can reach the activity through their owner.
      */
     final FilePlayActivity activity;

    public SpeedDialogListener(FilePlayActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // A new dialog is built on every click; nothing is reused between openings.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_control_speed_media);
        final ImageView btn05 = (ImageView) dialog.findViewById(R.id.btn_05);
        final ImageView btn10 = (ImageView) dialog.findViewById(R.id.btn_10);
        final ImageView btn15 = (ImageView) dialog.findViewById(R.id.btn_15);
        final ImageView btn20 = (ImageView) dialog.findViewById(R.id.btn_20);
        final ImageView btn25 = (ImageView) dialog.findViewById(R.id.btn_25);
        float speed = SoundRecorderPreferenceActivity.getSpeedPlay(FilePlayActivity.getContext(activity));
        // Exact float comparison works because 0.5, 1.0, 1.5, 2.0 and 2.5 are exactly
        // representable; a saved value outside these leaves every button unselected.
        if (speed == 0.5f) {
            btn05.setImageResource(R.drawable.ic_speed_0_5x_sel);
        } else if (speed == 1.0f) {
            btn10.setImageResource(R.drawable.ic_speed_1x_sel);
        } else if (speed == 1.5f) {
            btn15.setImageResource(R.drawable.ic_speed_1_5x_sel);
        } else if (speed == 2.0f) {
            btn20.setImageResource(R.drawable.ic_speed_2x_sel);
        } else if (speed == 2.5f) {
            btn25.setImageResource(R.drawable.ic_speed_2_5x_sel);
        }
        // Each handler gets all five buttons so it can reset the others to unselected.
        btn05.setOnClickListener(new SpeedHalfListener(this, btn05, btn10, btn15, btn20, btn25, dialog));
        btn10.setOnClickListener(new SpeedNormalListener(this, btn05, btn10, btn15, btn20, btn25, dialog));
        btn15.setOnClickListener(new Speed15Listener(this, btn05, btn10, btn15, btn20, btn25, dialog));
        btn20.setOnClickListener(new Speed2Listener(this, btn05, btn10, btn15, btn20, btn25, dialog));
        btn25.setOnClickListener(new Speed25Listener(this, btn05, btn10, btn15, btn20, btn25, dialog));
        ((TextView) dialog.findViewById(R.id.btn_default_speed)).setOnClickListener(new NormalSpeedListener( this, dialog));
        dialog.show();
    }
}
