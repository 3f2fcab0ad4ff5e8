/*
 * Connects the RingtoneEditActivity layout to the activity's fields and click handlers. Each view
 * is found by id, cast to its declared type and stored, and each clickable view gets a listener
 * that forwards to the matching On method. A lookup or cast throws if the layout lacks the id or
 * holds another type, and the quoted field or method name appears in that error. All the work
 * happens in the constructor, which needs the inflated view tree as source; unbind does nothing.
 */
package com.media.bestrecorder.audiorecorder.maker;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.media.bestrecorder.audiorecorderpro.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RingtoneEditActivity_ViewBinding implements Unbinder {


	/**
	 * Every listener below captures target, so clicks call back into this same activity instance.
	 */
	public RingtoneEditActivity_ViewBinding(RingtoneEditActivity target, View source) {
		target.mAudioName = Utils.findRequiredViewAsType(source, R.id.audio_name, "field 'mAudioName'", TextView.class);
		// The markers must be MarkerView and the waveform a WaveformView in the layout, or the
		// typed lookups throw.
		target.mEndMarker = Utils.findRequiredViewAsType(source, R.id.endmarker, "field 'mEndMarker'", MarkerView.class);
		target.mEndText = Utils.findRequiredViewAsType(source, R.id.endtext, "field 'mEndText'", TextView.class);
		target.mInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfo'", TextView.class);
		// One View variable is reused: each clickable view is found once as a plain View, cast for
		// its field if it has one, then given its listener.
		View view;
		view = Utils.findRequiredView(source, R.id.play, "field 'mPlayButton' and method 'OnClickPlay'");
		target.mPlayButton = Utils.castView(view, R.id.play, "field 'mPlayButton'", Button.class);
		// DebouncingOnClickListener drops clicks that arrive before its re-enable runs on the main
		// thread, so a quick double tap calls OnClickPlay once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClickPlay();
			}
		});
		target.mStartMarker = Utils.findRequiredViewAsType(source, R.id.startmarker, "field 'mStartMarker'", MarkerView.class);
		target.mStartText = Utils.findRequiredViewAsType(source, R.id.starttext, "field 'mStartText'", TextView.class);
		target.mWaveBgImage = Utils.findRequiredViewAsType(source, R.id.wave_background, "field 'mWaveBgImage'", ImageView.class);
		target.mWaveformView = Utils.findRequiredViewAsType(source, R.id.waveform, "field 'mWaveformView'", WaveformView.class);
		view = Utils.findRequiredView(source, R.id.zoom_in, "field 'mZoomInButton' and method 'OnClickZoomIn'");
		target.mZoomInButton = Utils.castView(view, R.id.zoom_in, "field 'mZoomInButton'", ImageView.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClickZoomIn();
			}
		});
		view = Utils.findRequiredView(source, R.id.zoom_out, "field 'mZoomOutButton' and method 'OnClickZoomOut'");
		target.mZoomOutButton = Utils.castView(view, R.id.zoom_out, "field 'mZoomOutButton'", ImageView.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClickZoomOut();
			}
		});
		view = Utils.findRequiredView(source, R.id.play_preview, "field 'mPlayPreview' and method 'OnClickPreview'");
		target.mPlayPreview = Utils.castView(view, R.id.play_preview, "field 'mPlayPreview'", ImageView.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClickPreview();
			}
		});
		// Trim, middle and duplicate all call OnClickType and pass the clicked view, so v is the
		// only thing that differs among the three calls.
		view = Utils.findRequiredView(source, R.id.btn_trim, "field 'mTrim' and method 'OnClickType'");
		target.mTrim = Utils.castView(view, R.id.btn_trim, "field 'mTrim'", LinearLayout.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClickType(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_middle, "field 'mMiddle' and method 'OnClickType'");
		target.mMiddle = Utils.castView(view, R.id.btn_middle, "field 'mMiddle'", LinearLayout.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClickType(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_duplicate, "field 'mDuplicate' and method 'OnClickType'");
		target.mDuplicate = Utils.castView(view, R.id.btn_duplicate, "field 'mDuplicate'", LinearLayout.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClickType(v);
			}
		});
		// The seek bar and both preview time labels are only stored; no listener is set on them
		// here.
		target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar_preview, "field 'mSeekbar'", SeekBar.class);
		target.mTimerPreview = Utils.findRequiredViewAsType(source, R.id.time_size_preview, "field 'mTimerPreview'", TextView.class);
		target.mTimerCurrentPreview = Utils.findRequiredViewAsType(source, R.id.timer_current_preview, "field 'mTimerCurrentPreview'", TextView.class);
		// From here on, views are bound only for clicks and are stored in no field, so the
		// activity holds no reference to them.
		view = Utils.findRequiredView(source, R.id.btn_guide, "method 'OnClickGuide'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClickGuide();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_save_preview, "method 'OnClickSave'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClickSave();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_back, "method 'OnClickBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClickBack();
			}
		});
		// Rewind and forward forward to OnClickRewind and OnClickForward with no argument.
		view = Utils.findRequiredView(source, R.id.rew, "method 'OnClickRewind'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClickRewind();
			}
		});
		view = Utils.findRequiredView(source, R.id.ffwd, "method 'OnClickForward'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClickForward();
			}
		});
		// The four time buttons map as start_time_back to OnClickStartTimeBack, end_time_back to
		// OnClickTimeBack, start_time_ahead to OnClickStartTime and end_time_ahead to
		// OnClickEndTime; ids and method names do not line up, so check this mapping when renaming
		// either side.
		view = Utils.findRequiredView(source, R.id.start_time_back, "method 'OnClickStartTimeBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClickStartTimeBack();
			}
		});
		view = Utils.findRequiredView(source, R.id.end_time_back, "method 'OnClickTimeBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClickTimeBack();
			}
		});
		view = Utils.findRequiredView(source, R.id.start_time_ahead, "method 'OnClickStartTime'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClickStartTime();
			}
		});
		view = Utils.findRequiredView(source, R.id.end_time_ahead, "method 'OnClickEndTime'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClickEndTime();
			}
		});
	}

	/**
	 * Nothing calls unbind; the bound views live as long as their target.
	 */
	@Override
	public void unbind() {
	}
}
