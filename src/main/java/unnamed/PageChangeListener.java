/*
 * Callbacks for the pager's scroll state, its scroll offset and the page selected.
 */
package unnamed;

/**
 * Hears the player screen switch between its controls page and its playlist page.
 */
public interface PageChangeListener {
    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float offset);

    void onPageSelected(int position);
}
