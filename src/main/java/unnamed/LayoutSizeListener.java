/*
 * Waits for the layout's first global layout pass and then unregisters itself, so it runs once. If
 * both sizes are nonzero, it passes the smaller of the measured width and height to
 * MicroAudjustActivity.applyLayoutSize.
 */
package unnamed;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.media.bestrecorder.audiorecorder.MicroAudjustActivity;

public final class LayoutSizeListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{

    public LayoutSizeListener(MicroAudjustActivity microaudjustactivity, LinearLayout linearlayout)
    {
        activity = microaudjustactivity;
        layout = linearlayout;
    }

    public final void onGlobalLayout()
    {
        // removeOnGlobalLayoutListener only exists from API 16, so older versions use the
        // deprecated name.
        if(Build.VERSION.SDK_INT < 16)
            layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        else
            layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int i = layout.getMeasuredWidth();
        int j = layout.getMeasuredHeight();
        // With a zero width or height no call is made; otherwise the smaller side is used, so 720
        // wide by 400 high gives 400.
        if(i > 0 && j > 0)
        {
            if(i > j)
                i = j;
            MicroAudjustActivity.applyLayoutSize(activity, i);
        }
    }

    private MicroAudjustActivity activity;
    private LinearLayout layout;
}
