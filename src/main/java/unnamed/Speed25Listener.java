/*
 * Click listener created with the owning SpeedDialogListener, whose activity supplies the speed
 * button and the preference context. It also receives the dialog's five option icons and the
 * dialog itself.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.media.bestrecorder.audiorecorderpro.FilePlayActivity;
import com.media.bestrecorder.audiorecorderpro.R;

/**
 * Handles the 2.5x choice in the speed dialog. It applies the speed to the shared player, saves
 * 2.5 as the preferred speed, marks only the 2.5x option as selected, then closes the dialog.
 */
final class Speed25Listener implements View.OnClickListener {
    private SpeedDialogListener holder;
    private ImageView speed05View;
    private ImageView speed1View;
    private ImageView speed15View;
    private ImageView speed2View;
    private ImageView speed25View;
    private Dialog dialog;

    /**
     * Keeps references only; nothing is read until a click.
     */
    Speed25Listener(SpeedDialogListener owner, ImageView speed05View, ImageView speed1View, ImageView speed15View, ImageView speed2View, ImageView speed25View, Dialog dialog) {
        holder = owner;
        this.speed05View = speed05View;
        this.speed1View = speed1View;
        this.speed15View = speed15View;
        this.speed2View = speed2View;
        this.speed25View = speed25View;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // PlayerHolder.player must already hold the bound service. It is the only player this
        // listener changes, and the speed is applied before it is stored.
        PlayerHolder.player.setSpeed(2.5f);
        FilePlayActivity.getSpeedButton(holder.activity).setImageResource(R.drawable.btn_speed_2);
        // Stored as the preferred speed, so the choice lasts after the dialog closes.
        SoundRecorderPreferenceActivity.setSpeedPlay(FilePlayActivity.getContext(holder.activity), 2.5f);
        // Every option icon is reset so that only one shows the selected state. All five views
        // must be non-null.
        speed05View.setImageResource(R.drawable.ic_speed_0_5x);
        speed1View.setImageResource(R.drawable.ic_speed_1x);
        speed15View.setImageResource(R.drawable.ic_speed_1_5x);
        speed2View.setImageResource(R.drawable.ic_speed_2x);
        speed25View.setImageResource(R.drawable.ic_speed_2_5x_sel);
        dialog.dismiss();
    }
}
