/*
 * Screen for choosing manual or automatic microphone level, with the level stored through
 * SoundRecorderPreferenceActivity and a banner ad below. A stored volume above zero means manual
 * mode: the seek bar is enabled, the manual controls are fully opaque and the auto option is
 * dimmed. Zero means the reverse. Listener classes receive the activity, and static getters expose
 * its views and context. loadBanner moves through up to three banner units on failure, counting
 * attempts in adLoadCount, and attaches the banner once one loads.
 */
package com.media.bestrecorder.audiorecorder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.google.android.gms.ads.AdView;
import com.media.bestrecorder.audiorecorderpro.R;

import unnamed.AdEventListener;
import unnamed.AdLoadError;
import unnamed.AdsPolicy;
import unnamed.MicBackClickListener;
import unnamed.MicModeCheckListener;
import unnamed.MicVolumeSeekListener;
import unnamed.PendingIntentFlags;

public class MicroAudjustActivity extends BaseActivity {
	public LinearLayout backLayout;
	public SeekBar volumeSeekBar;
	public LinearLayout hideLayout;
	public RadioButton handleRadio;
	public RadioButton autoRadio;
	public Context context;
	public AdView adView;
	public int adLoadCount = 0;

	/**
	 * Static getters for code that holds an instance. They return the fields as they are, which
	 * are null before onCreate assigns them.
	 */
	public static View getManualLabel(MicroAudjustActivity a) {
		return a.handleRadio;
	}
	public static View getManualIcon(MicroAudjustActivity a) {
		return a.hideLayout;
	}
	public static View getAutoLabel(MicroAudjustActivity a) {
		return a.autoRadio;
	}
	public static SeekBar getVolumeSeekBar(MicroAudjustActivity a) {
		return a.volumeSeekBar;
	}
	public static Context getPrefsContext(MicroAudjustActivity a) {
		return a.context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_micro_audjust);
		backLayout = (LinearLayout)findViewById(R.id.layout_back_micro_audjust);
		volumeSeekBar = (SeekBar)findViewById(R.id.progress_seekbar_micro_audjust);
		hideLayout = (LinearLayout)findViewById(R.id.layout_hide_micro_audjust);
		handleRadio = (RadioButton)findViewById(R.id.rad_button_handle);
		autoRadio = (RadioButton)findViewById(R.id.rad_button_auto);
		// Progress is set while the default max is still in force; setMax(10) then limits the bar
		// to the range 0 to 10.
		volumeSeekBar.setProgress(SoundRecorderPreferenceActivity.getVolume(context));
		// Any value above zero selects manual mode. For example, 4 enables the bar and dims the
		// auto option to half opacity.
		if (SoundRecorderPreferenceActivity.getVolume(context) > 0) {
			hideLayout.setAlpha(1.0f);
			handleRadio.setAlpha(1.0f);
			autoRadio.setAlpha(0.5f);
			volumeSeekBar.setEnabled(true);
		} else {
			hideLayout.setAlpha(0.5f);
			handleRadio.setAlpha(0.5f);
			autoRadio.setAlpha(1.0f);
			volumeSeekBar.setEnabled(false);
		}
		volumeSeekBar.setMax(10);
		volumeSeekBar.setOnSeekBarChangeListener(new MicVolumeSeekListener(this));
		backLayout.setOnClickListener(new MicBackClickListener(this));
		RadioGroup recordingSource = (RadioGroup)findViewById(R.id.rad_group_micro_audjust);
		// The radio check follows the same rule as the opacity setup, so both agree before the
		// change listener is attached.
		if (SoundRecorderPreferenceActivity.getVolume(context) > 0) {
			recordingSource.check(R.id.rad_button_handle);
		} else {
			recordingSource.check(R.id.rad_button_auto);
		}
		recordingSource.setOnCheckedChangeListener(new MicModeCheckListener(this));
		if (AdsPolicy.canShowAds(this)) {
			loadBanner(getString(R.string.banner_med_prefix_0));
		}
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		PendingIntentFlags.refresh(this);
	}

	/**
	 * Builds a new banner for the given unit and replaces adView with it. A successful load and
	 * the final failure both reset adLoadCount to zero, so the next call starts counting afresh.
	 */
	public final void loadBanner(final String adUnitId) {
		if (AdsPolicy.canShowAds(this)) {
			adView = AdsPolicy.createBanner(getActivityContext(), adUnitId, new AdEventListener() {
				@Override
				public void onAdFailedToLoad(AdLoadError errorCode) {
					super.onAdFailedToLoad(errorCode);
					if (adView != null) {
						adView.setVisibility(View.GONE);
					}
					// Fall back through the next banner units before giving up
					if (adLoadCount < 2) {
						// The failed banner is detached from its parent and destroyed before the
						// next unit replaces adView.
						if (adView != null && adView.getParent() != null) {
							((ViewGroup)adView.getParent()).removeView(adView);
						}
						if (adView != null) {
							adView.destroy();
						}
						adLoadCount++;
						// Trace: the first unit fails with the count at 0, so the count becomes 1
						// and prefix_1 loads. If that fails, the count becomes 2 and prefix_2
						// loads. A third failure finds the count at 2 and only resets it.
						switch (adLoadCount) {
							case 1:
								loadBanner(getString(R.string.banner_med_prefix_1));
								break;
							case 2:
								loadBanner(getString(R.string.banner_med_prefix_2));
								break;
						}
					} else {
						adLoadCount = 0;
					}
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					adLoadCount = 0;
					if (adView != null) {
						adView.setVisibility(View.VISIBLE);
					}
					// The banner is attached to the ll_ads container only after it has loaded and
					// been made visible.
					requestBannerAd();
				}
			});
		}
	}

	public final void requestBannerAd() {
		PendingIntentFlags.attachBanner(this, (LinearLayout)findViewById(R.id.ll_ads), adView);
	}

	/**
	 * Returns the activity itself as the Context used to create the banner.
	 */
	public Context getActivityContext() {
		return this;
	}
}
