/*
 * Dismisses whichever dialog delivered the click, regardless of which button index was pressed.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissAnyDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
