/*
 * Info screen that wires rows to rate, share, more-apps, privacy-policy, feedback-mail and
 * remove-ads actions, and shows a native ad at the bottom when ads are allowed. All listeners are
 * set in onCreate after the layout is inflated, so every findViewById lookup must come after
 * setContentView. The remove-ads row is hidden for ad-free users. The lifecycle methods forward
 * pause, resume and destroy to adView whenever it is set.
 */
package com.media.bestrecorder.audiorecorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.media.bestrecorder.audiorecorderpro.R;
import com.util.lib.iap.IAPActivity;

import unnamed.AdsPolicy;
import unnamed.MailFeedbackListener;
import unnamed.PendingIntentFlags;
import unnamed.StoreHelper;

public class InfoActivity extends BaseActivity {
	public LinearLayout closeButton;
	public TextView feedbackText;
	public LinearLayout rateAppLayout;
	public LinearLayout shareAppLayout;
	public LinearLayout moreAppLayout;
	public LinearLayout privacyPolicyLayout;
	public LinearLayout removeAdsLayout;
	public AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_info);
		TextView appInfoContent = (TextView)findViewById(R.id.app_info_content);
		appInfoContent.setText(getResources().getString(R.string.app_info) + " (61.1)");
		closeButton = (LinearLayout)findViewById(R.id.image_close);
		feedbackText = (TextView)findViewById(R.id.tv_feedback);
		// The text is wrapped in u tags and parsed as HTML so it renders underlined.
		feedbackText.setText(Html.fromHtml("<u>" + getResources().getString(R.string.text_info_feedback) + "</u>"));
		rateAppLayout = (LinearLayout)findViewById(R.id.layout_rate_app);
		shareAppLayout = (LinearLayout)findViewById(R.id.layout_share_app);
		moreAppLayout = (LinearLayout)findViewById(R.id.layout_more_app);
		privacyPolicyLayout = (LinearLayout)findViewById(R.id.layout_privacy_policy);
		removeAdsLayout = (LinearLayout)findViewById(R.id.layout_remove_ads);
		removeAdsLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Exceptions from the launch are only logged, so a tap on this row cannot
					// crash the screen.
					IAPActivity.launchUnlessAdsRemoved(InfoActivity.this, RemoveAdsActivity.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Ad-free users have nothing to remove, so the row is hidden for them and shown otherwise.
		if (AdsPolicy.isAdFree(this)) {
			removeAdsLayout.setVisibility(View.GONE);
		} else {
			removeAdsLayout.setVisibility(View.VISIBLE);
		}
		rateAppLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = getResources().getString(R.string.title_mail);
				StoreHelper.rateApp(InfoActivity.this, "support@app.example", title);
			}
		});
		shareAppLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT,
						"https://play.google.com/store/apps/details?id=" + getPackageName());
				startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.common_share_with)));
			}
		});
		moreAppLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StoreHelper.openMoreApps(InfoActivity.this);
			}
		});
		privacyPolicyLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri webpage = Uri.parse("https://privacy.example/policy");
				Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
				// Without a matching activity, startActivity would throw
				// ActivityNotFoundException. This check makes the tap do nothing when no app can
				// open the link.
				if (intent.resolveActivity(getPackageManager()) != null) {
					startActivity(intent);
				}
			}
		});
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing goes through onBackPressed so it behaves like the back key.
				onBackPressed();
			}
		});
		feedbackText.setOnClickListener(new MailFeedbackListener(this));
		// Posting to a Handler defers the load until after onCreate has returned. The two string
		// resources give loadAd its primary and fallback units.
		if (AdsPolicy.canShowAds(this)) {
			(new Handler()).post(() -> loadAd(new int[] { R.string.native_banner_common_0, R.string.native_banner_common_1 },
					R.layout.layout_ads_listwhite_bottom, (ViewGroup)findViewById(R.id.ll_ads)));
		}
	}

	@Override
	public void onDestroy() {
		// adView may be null, so each lifecycle call on it is guarded.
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
		// Runs on every resume, after super.onResume and the banner resume.
		PendingIntentFlags.refresh(this);
	}
}
