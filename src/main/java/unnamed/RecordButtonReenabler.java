package unnamed;

import com.media.bestrecorder.audiorecorderpro.MainActivity;

/**
 * Posted with a 700 ms delay by MainRecordClickListener. It re-enables the two buttons that the
 * click disabled.
 */
final class RecordButtonReenabler
    implements Runnable
{

    private MainRecordClickListener ownerListener;

    RecordButtonReenabler(MainRecordClickListener mainrecordclicklistener)
    {
        ownerListener = mainrecordclicklistener;
    }

    public final void run()
    {
        MainActivity.getPauseButton(ownerListener.activity).setEnabled(true);
        MainActivity.getRecordButton(ownerListener.activity).setEnabled(true);
    }
}
