/*
 * Speed dialog option that sets playback back to 1.0x. It updates the shared player, the speed
 * button icon and the stored speed preference, then closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.media.bestrecorder.audiorecorderpro.FilePlayActivity;
import com.media.bestrecorder.audiorecorderpro.R;

final class NormalSpeedListener implements View.OnClickListener {
    private SpeedDialogListener holder;
    private Dialog dialog;

    NormalSpeedListener(SpeedDialogListener owner, Dialog dialog) {
        holder = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // PlayerHolder.player is used without a null check, so a player must exist while this
        // dialog is open.
        PlayerHolder.player.setSpeed(1.0f);
        FilePlayActivity.getSpeedButton(holder.activity).setImageResource(R.drawable.btn_speed_1x);
        SoundRecorderPreferenceActivity.setSpeedPlay(FilePlayActivity.getContext(holder.activity), 1.0f);
        dialog.dismiss();
    }
}
