// Stand-in for the ad SDK's ad listener, whose callbacks the app overrides.
package unnamed;

public abstract class AdEventListener {
    public void onAdFailedToLoad(AdLoadError error) {
    }

    public void onAdLoaded() {
    }
}
