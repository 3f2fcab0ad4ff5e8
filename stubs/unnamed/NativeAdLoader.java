// Stand-in for the ad SDK's native ad loader: no ad network is reached; a load hands one
// placeholder NativeAdHolder to the listener on the main thread.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdLoader {
    private final NativeAdHolder.OnLoadedListener onLoadedListener;

    private NativeAdLoader(Builder builder) {
        onLoadedListener = builder.onLoadedListener;
    }

    public void loadAds(AdRequestParams params, int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (int i = 0; i < count && onLoadedListener != null; i++) {
                onLoadedListener.onLoaded(new NativeAdHolder());
            }
        });
    }

    public static class Builder {
        private NativeAdHolder.OnLoadedListener onLoadedListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder setOnLoadedListener(NativeAdHolder.OnLoadedListener listener) {
            onLoadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdEventListener listener) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
