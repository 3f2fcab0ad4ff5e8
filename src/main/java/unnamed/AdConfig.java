/*
 * Holds one static flag that any code may change while running.
 */
package unnamed;

public final class AdConfig {
    /** True loads the test ad unit in place of the real ones. */
    public static boolean testAds = false;
}
