package unnamed;

/**
 * Stand-in for the ad SDK's ad listener, whose callbacks the app overrides.
 */
public abstract class AdEventListener {
    public void onAdFailedToLoad(AdLoadError error) {
    }

    public void onAdLoaded() {
    }
}
