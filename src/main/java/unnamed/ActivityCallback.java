/*
 * Declares a single method, start, with no arguments or result.
 */
package unnamed;

/**
 * What BaseActivity tells its screen once an ad has been put into the layout.
 */
public interface ActivityCallback {
    void start();
}
