/*
 * Keeps the two page-indicator dots in step with the pager: on each page selection it records the
 * index in the activity and highlights the matching dot.
 */
package unnamed;

import com.media.bestrecorder.audiorecorderpro.FilePlayActivity;
import com.media.bestrecorder.audiorecorderpro.R;

public final class DotPageChangeListener implements PageChangeListener {
 private FilePlayActivity activity;

    public DotPageChangeListener(FilePlayActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll state and offset are not needed; only the settled selection matters.
     */
    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float v) {
    }

    @Override
    public final void onPageSelected(int position) {
         FilePlayActivity.setPageIndex(activity, position);
        // Only pages 0 and 1 are handled; any other index is stored but leaves both dots as they
        // were.
        if (FilePlayActivity.getPageIndex(activity) == 0) {
            FilePlayActivity.getFirstDot(activity).setImageResource(R.drawable.ic_dot_sel);
            FilePlayActivity.getSecondDot(activity).setImageResource(R.drawable.ic_dot);
        } else if (FilePlayActivity.getPageIndex(activity) == 1) {
            FilePlayActivity.getSecondDot(activity).setImageResource(R.drawable.ic_dot_sel);
            FilePlayActivity.getFirstDot(activity).setImageResource(R.drawable.ic_dot);
        }
    }
}
