/*
 * Base activity that removes the exit animation, fades in when it is created, and loads one native
 * ad into a given container. loadAd picks an ad unit string resource and requests a single ad.
 * When the ad arrives, it is stored in nativeAd, shown through AdsPolicy, and the registered
 * callback is started. If the load fails, loadAd is retried once with the second unit. retryCount
 * is shared between the request and its failure listener to choose the unit, and onDestroy
 * releases whatever ad is held.
 */
package com.media.bestrecorder.audiorecorder;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import com.media.bestrecorder.audiorecorderpro.R;

import unnamed.ActivityCallback;
import unnamed.AdConfig;
import unnamed.AdEventListener;
import unnamed.AdLoadError;
import unnamed.AdRequestParams;
import unnamed.AdsPolicy;
import unnamed.NativeAdHolder;
import unnamed.NativeAdLoader;

public class BaseActivity extends Activity {
	public NativeAdHolder nativeAd;
	public ViewGroup adContainer;
	public int adLayoutId;
	public int retryCount = 0;
	public ActivityCallback callback;

	@Override
	public void finish() {
		super.finish();
		// Limited to API 21 and up, and any exception is ignored. Zero resources mean the closing
		// activity gets no exit animation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			try {
				overridePendingTransition(0, 0);
			} catch (Exception e) {
			}
		}
	}

	public boolean isFinishedOrDestroyed() {
		boolean isFinishedOrDestroyed;
		// isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			isFinishedOrDestroyed = isFinishing() || isDestroyed();
		} else {
			isFinishedOrDestroyed = isFinishing();
		}
		return isFinishedOrDestroyed;
	}

	public void clearCallback() {
		if (callback != null) {
			callback = null;
		}
	}

	public final void applyFadeTransition() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			try {
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyFadeTransition();
	}

	@Override
	public void onDestroy() {
		// The held ad is released before super.onDestroy so it does not outlive the activity.
		if (nativeAd != null) {
			nativeAd.destroy();
			nativeAd = null;
		}
		super.onDestroy();
	}

	public void loadAd(final int[] adUnitIds, final int adLayoutId, final ViewGroup adContainer) {
		nativeAd = null;
		if (adUnitIds.length <= 0) {
			return;
		}
		if (AdsPolicy.canShowAds(this) && adContainer != null) {
			String adUnitId;
			if (AdConfig.testAds) {
				adUnitId = getString(R.string.native_test_id);
			} else {
				// A retryCount of 0 selects the first unit. After a failure it is 1 and selects
				// the second unit, or the first again when only one is given; for example {a, b}
				// tries a, then b.
				if (retryCount == 0) {
					adUnitId = getString(adUnitIds[0]);
				} else {
					if (adUnitIds.length > 1) {
						adUnitId = getString(adUnitIds[1]);
					} else {
						adUnitId = getString(adUnitIds[0]);
					}
				}
			}
			NativeAdLoader.Builder builder = new NativeAdLoader.Builder(this, adUnitId);
			builder.setOnLoadedListener(new NativeAdHolder.OnLoadedListener() {
				@Override public void onLoaded(NativeAdHolder ad) {
					// The load completes after the request, so the activity may already be
					// finishing by then; in that case the ad is destroyed instead of shown.
					if (isFinishedOrDestroyed()) {
						if (ad != null) {
							try {
								ad.destroy();
							} catch (Exception e) {
							}
						}
						return;
					}
					// Checked again on delivery because the answer may differ from the one given
					// at request time. A refused ad is destroyed.
					if (AdsPolicy.canShowAds(BaseActivity.this)) {
						nativeAd = ad;
						BaseActivity.this.adContainer = adContainer;
						BaseActivity.this.adLayoutId = adLayoutId;
						AdsPolicy.showNativeAd(BaseActivity.this, ad, adLayoutId, adContainer);
						if (callback != null) {
							callback.start();
						}
					} else {
						nativeAd = null;
						if (ad != null) {
							ad.destroy();
						}
					}
				}
			});
			builder.setAdListener(new AdEventListener() {
				@Override public void onAdFailedToLoad(AdLoadError errorCode) {
					super.onAdFailedToLoad(errorCode);
					// Retry once with the fallback ad unit
					if (retryCount < 1 && adUnitIds.length > 1) {
						retryCount++;
						loadAd(adUnitIds, adLayoutId, adContainer);
					} else {
						// Reset so the next loadAd call starts again from the first unit.
						retryCount = 0;
						nativeAd = null;
					}
				}
			});
			// Requests exactly one ad.
			builder.build().loadAds(new AdRequestParams.Builder().build(), 1);
		}
	}

	public void setCallback(ActivityCallback callback) {
		this.callback = callback;
	}
}
