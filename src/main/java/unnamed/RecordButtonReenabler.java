package unnamed;

import com.media.bestrecorder.audiorecorderpro.MainActivity;

/**
 * Posted with a 700 ms delay by PauseToggleListener. It re-enables the two buttons that the
 * click disabled.
 */
final class RecordButtonReenabler
    implements Runnable
{

    private PauseToggleListener ownerListener;

    RecordButtonReenabler(PauseToggleListener listener)
    {
        ownerListener = listener;
    }

    public final void run()
    {
        MainActivity.getPauseButton(ownerListener.activity).setEnabled(true);
        MainActivity.getRecordButton(ownerListener.activity).setEnabled(true);
    }
}
