/*
 * Handler for the 0.5x choice in the speed dialog. It sets the shared player to 0.5, updates the
 * activity's speed button, saves 0.5 as the stored speed, and marks only the 0.5x button as
 * selected before closing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.media.bestrecorder.audiorecorderpro.FilePlayActivity;
import com.media.bestrecorder.audiorecorderpro.R;

final class SpeedHalfListener implements View.OnClickListener {
    /**
     * The owner gives access to the activity; the buttons and the dialog are those created for the
     * current dialog opening.
     */
    private SpeedDialogListener owner;
    private ImageView btn05, btn10, btn15, btn20, btn25;
    private Dialog dialog;

    SpeedHalfListener(SpeedDialogListener owner, ImageView btn05, ImageView btn10, ImageView btn15,
                      ImageView btn20, ImageView btn25, Dialog dialog) {
        this.owner = owner;
        this.btn05 = btn05;
        this.btn10 = btn10;
        this.btn15 = btn15;
        this.btn20 = btn20;
        this.btn25 = btn25;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        PlayerHolder.player.setSpeed(0.5f);
        FilePlayActivity.getSpeedButton(owner.activity).setImageResource(R.drawable.btn_speed_0);
        // Persisting the speed lets the dialog highlight 0.5x when it is next opened.
        SoundRecorderPreferenceActivity.setSpeedPlay(FilePlayActivity.getContext(owner.activity), 0.5f);
        btn05.setImageResource(R.drawable.ic_speed_0_5x_sel);
        btn10.setImageResource(R.drawable.ic_speed_1x);
        btn15.setImageResource(R.drawable.ic_speed_1_5x);
        btn20.setImageResource(R.drawable.ic_speed_2x);
        btn25.setImageResource(R.drawable.ic_speed_2_5x);
        dialog.dismiss();
    }
}
