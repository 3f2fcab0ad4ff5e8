// Stand-in for the ad SDK's loaded native ad: it holds nothing and has nothing to free.
package unnamed;

public class NativeAdHolder {
    public interface OnLoadedListener {
        void onLoaded(NativeAdHolder ad);
    }

    public void destroy() {
    }
}
