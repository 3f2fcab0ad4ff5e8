package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.media.bestrecorder.audiorecorderpro.MainActivity;

public final class PermissionSettingsListener implements DialogInterface.OnClickListener {
    private MainActivity activity;

    public PermissionSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // A stored status of -1 opens the app's system settings page, and the result comes back
        // under permissionRequestCode. Any other value, including a missing one (0), requests the
        // permission again with the same code.
        int permissionStatus = this.activity.getSharedPreferences(MainActivity.getPrefsName(this.activity), Context.MODE_PRIVATE).getInt(MainActivity.getPermissionKey(this.activity), 0);
        if (permissionStatus == -1) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
            this.activity.startActivityForResult(intent, this.activity.permissionRequestCode);
            return;
        }
        MainActivity.requestPermission(MainActivity.getActivity(this.activity), this.activity.permissionRequestCode);
    }
}
