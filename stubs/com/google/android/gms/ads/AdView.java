// Stand-in for the ad SDK's banner view: a plain "Ad" label; a load reports success on the main
// thread without reaching any ad network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.AdEventListener;
import unnamed.AdRequestParams;

public class AdView extends TextView {
    private AdEventListener adListener;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdEventListener listener) {
        adListener = listener;
    }

    /**
     * Always reports a load on the main looper here; the real AdView fetches an ad and may fail.
     */
    public void loadAd(AdRequestParams params) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }
}
