/*
 * Lets the user cut a section out of an audio file and save it as a new track. The file is decoded
 * on a background thread into a SoundFile and drawn in a WaveformView, with two draggable markers
 * marking the selection. The selection can be kept, removed, or repeated, and PlayerController
 * plays either the whole file or a preview of the result. Start, end and scroll positions are all
 * held as waveform pixels and converted to seconds, milliseconds or frames through the
 * WaveformView. updateMarkers redraws everything, and onWaveformDraw calls it again while
 * scrolling, a fling or playback is still going on. Worker threads hand their results back to the
 * main thread through mHandler.
 */
package com.media.bestrecorder.audiorecorder.maker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.misoundrecorder.UtilsFun;
import com.media.bestrecorder.audiorecorder.BaseActivity;
import com.media.bestrecorder.audiorecorderpro.R;

import java.io.File;
import java.util.Locale;

import unnamed.ActivityCallback;
import unnamed.AdsPolicy;
import unnamed.AudioFileInfo;
import unnamed.EditSettings;
import unnamed.FileNameUtils;
import unnamed.GuideDialog;
import unnamed.PendingIntentFlags;
import unnamed.PlaybackListener;
import unnamed.PlayerController;
import unnamed.SaveNameDialog;
import unnamed.SoundFile;

/**
 * Acts as its own listener for markers, waveform gestures, playback, the seek bar, the two time
 * text fields and the base activity callback, so all of those events change the same fields below.
 */
@SuppressLint({"NonConstantResourceId", "ClickableViewAccessibility"})
public class RingtoneEditActivity extends BaseActivity
        implements MarkerView.MarkerListener,
        WaveformView.WaveformListener, PlaybackListener,
        SeekBar.OnSeekBarChangeListener, TextWatcher,
        ActivityCallback {

    public TextView mAudioName, mEndText, mStartText, mTimerCurrentPreview, mTimerPreview, mInfo;
    public WaveformView mWaveformView;
    public SeekBar mSeekbar;
    public Button mPlayButton;
    public LinearLayout mTrim, mMiddle, mDuplicate;

    public ImageView mZoomInButton, mZoomOutButton, mPlayPreview, mWaveBgImage;
    // Set from arg1 of the save dialog's reply; addToMediaStore maps 3, 2, 1 and 0 to the
    // ringtone, notification, alarm and music flags.
    public int mRingtoneType;
    public MarkerView mStartMarker, mEndMarker;
    // False until the first updateMarkers call has given the background image and waveform their
    // absolute-layout parameters.
    public boolean mLayoutReady;
    // Tracks whether the start marker is currently visible (alpha 1), so hiding and revealing
    // happen only when the state flips.
    public boolean mStartMarkerShown;

    public boolean mEndMarkerShown;
    // Selection start, in waveform pixels at the current zoom; converted to seconds, ms or frames
    // only when needed.
    public int mStartPos;
    // Selection end, in waveform pixels; the drag and arrow handlers clamp it to mMaxPosition.
    public int mEndPos;
    public ProgressDialog mProgressDialog;
    public PlayerController mPlayer;
    public int mMarkerBottomOffset;
    public int mMarkerTopOffset;
    public float mDensity;
    public int mWaveformWidth;
    // Cleared when the loading dialog is cancelled; the load progress callback returns it, and
    // LoadFileThread finishes the activity if it is false once loading ends.
    public boolean mLoadingActive;
    public long mLastProgressTime;

    // Pixel of the waveform shown at the left edge of the view; updateMarkers moves it step by
    // step toward mTargetOffset.
    public int mScrollOffset;
    public String mFilePath, mOutputPath, mFileExtension;
    public File mFile;
    public SoundFile mSoundFile;
    public GuideDialog mGuideDialog;
    // True while a finger is on the waveform or a marker; setOffsetClamped ignores new targets and
    // updateMarkers skips its easing while it is set.
    public boolean mDragging;
    // Set by arrow-key style marker moves, so onWaveformDraw does not start easing toward the
    // target in the middle of such a move.
    public boolean mMarkerDragging;
    // Remaining fling speed; updateMarkers scrolls by a thirtieth of it each frame and lowers it
    // by 80 toward zero.
    public int mFlingVelocity;
    public int mScreenWidth;
    public Handler mHandler;
    // Scroll offset that updateMarkers eases toward when no fling is active.
    public int mTargetOffset;
    public long mDragStartTime;
    public EditSettings mEditSettings;
    // Touch x where the current waveform or marker drag began; moves are measured relative to it.
    public float mDragTouchX;
    public int mDragStartOrigin;
    // Length of the whole waveform in pixels at the current zoom; 0 until the sound file is
    // loaded.
    public int mMaxPosition;
    public int mDragOffsetOrigin;
    public Runnable mUpdateTask;
    public int mDragEndOrigin;
    // Last positions written into the time fields; -1 forces TextSyncRunnable to rewrite the field
    // on its next run.
    public int mShownStartPos;
    public int mShownEndPos;

    // Redraws the waveform and places both markers; synchronized because it is also reached from
    // posted runnables and player callbacks.
    public final synchronized void updateMarkers() {
        // Pushes the current selection into EditSettings in milliseconds first, so the player
        // reads the up-to-date bounds.
        syncSelectionToWaveform();

        if (mPlayer.isPlaying()) {
            int now = mPlayer.getCurrentPosition();
            int pixels = mWaveformView.millisecsToPixels(now);
            mWaveformView.setPlayback(pixels);
            // While playing, keeps the playhead centred in the view.
            setOffsetClamped(pixels - mWaveformWidth / 2);
        }

        if (!mDragging) {
            if (mFlingVelocity != 0) {
                // Fling decay: at velocity 400 the steps are 13, 10, 8 and 5 pixels, then 80 gives
                // a step of 2 and sets the velocity to 0.
                int flingStep = mFlingVelocity / 30;
                if (mFlingVelocity > 80) {
                    mFlingVelocity -= 80;
                } else if (mFlingVelocity < -80) {
                    mFlingVelocity += 80;
                } else {
                    mFlingVelocity = 0;
                }

                mScrollOffset += flingStep;
                // A fling stops as soon as the view centre would pass the end of the waveform or
                // the offset would go below zero.
                if (mScrollOffset + mWaveformWidth / 2 > mMaxPosition) {
                    mScrollOffset = mMaxPosition - mWaveformWidth / 2;
                    mFlingVelocity = 0;
                }
                if (mScrollOffset < 0) {
                    mScrollOffset = 0;
                    mFlingVelocity = 0;
                }
                mTargetOffset = mScrollOffset;
            } else {
                // Eases toward the target: a gap of 200 moves 20 pixels this frame, and a gap of
                // 10 or less moves one pixel, so the scroll always lands exactly on the target.
                int offsetDelta = mTargetOffset - mScrollOffset;

                if (offsetDelta > 10) offsetDelta = offsetDelta / 10;
                else if (offsetDelta > 0) offsetDelta = 1;
                else if (offsetDelta < -10) offsetDelta = offsetDelta / 10;
                else if (offsetDelta < 0) offsetDelta = -1;
                else offsetDelta = 0;
                mScrollOffset += offsetDelta;
            }
        }

        // Hands selection and scroll to the view; invalidate causes another onWaveformDraw, which
        // calls back here while motion remains.
        mWaveformView.setParameters(mStartPos, mEndPos, mScrollOffset);
        mWaveformView.invalidate();

        // Subtracting half the marker width centres the marker on its pixel; at start 300, offset
        // 100 and width 40 the marker sits at x = 180.
        int startX = mStartPos - mScrollOffset - mStartMarker.getWidth() / 2;
        // Only the left edge is checked: once the marker is wholly left of the view it is made
        // transparent and pinned at x = 0.
        if (mStartMarker.getWidth() + startX < 0) {
            if (mStartMarkerShown) {
                mStartMarker.setAlpha(0f);
                mStartMarkerShown = false;
            }
            startX = 0;
        } else {
            if (!mStartMarkerShown) {
                // Revealing is posted rather than done inline, so the alpha change and flag update
                // run as a separate step on the handler.
                mHandler.postDelayed(new StartMarkerRevealer(), 0);
            }
        }

        int endX = mEndPos - mScrollOffset - mEndMarker.getWidth() / 2;
        if (endX + mEndMarker.getWidth() < 0) {
            if (mEndMarkerShown) {
                mEndMarker.setAlpha(0f);
                mEndMarkerShown = false;
            }
            endX = 0;
        } else {
            if (!mEndMarkerShown) {
                mHandler.postDelayed(new EndMarkerRevealer(), 0);
            }
        }

        // The background and waveform layouts are set once; later calls only move the markers.
        if (!mLayoutReady) {
            mWaveBgImage.setLayoutParams(new AbsoluteLayout.LayoutParams(mScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0));
            mWaveformView.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0));
            mLayoutReady = true;
        }
        mStartMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, startX, mMarkerTopOffset));
        // The end marker sits on the bottom edge of the waveform, raised by mMarkerBottomOffset,
        // while the start marker hangs from the top.
        mEndMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, endX, mWaveformView.getMeasuredHeight() - mEndMarker.getHeight() - mMarkerBottomOffset));
    }

    @Override
    public void onStopPlayback() {
        stopPlayback();
    }

    public void OnClickBack() {
        onBackPressed();
    }

    // Steps the end time up by one hundredth of a second from the value in the text field, e.g.
    // "3.25" becomes 3.26.
    public void OnClickEndTime() {
        try {
            double endTime = Double.parseDouble(mEndText.getText().toString()) + 0.01;
            if (endTime < 0) {
                endTime = 0;
            }

            // The step is dropped if it would put the end past the waveform's last pixel.
            if (mMaxPosition < mWaveformView.secondsToPixels(endTime)) {
                return;
            }

            mEndPos = mWaveformView.secondsToPixels(endTime);

            // Locale.US already gives a dot; the replace keeps the field parseable by
            // Double.parseDouble.
            mEndText.setText(String.format(Locale.US, "%.2f", endTime).replace(",", "."));
            updateDuration();
            updateMarkers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Jumps playback forward 5 seconds, up to the track's duration; when not playing it instead
    // focuses the end marker, which scrolls it into the centre.
    public void OnClickForward() {
        // Ignored during preview, because preview positions belong to the edited result rather
        // than to the source file.
        if (mEditSettings.preview) return;

        if (mPlayer.isPlaying()) {
            int now = mPlayer.getCurrentPosition();
            now += 5000;
            int duration = mPlayer.getDuration();
            if (now > duration) now = duration;
            mPlayer.seekTo(now);
        } else {
            mEndMarker.requestFocus();
            onMarkerFocused(mEndMarker);
        }
    }

    public void OnClickGuide() {
        if (mGuideDialog != null && mGuideDialog.isShowing()) {
            mGuideDialog.dismiss();
            return;
        }

        mGuideDialog = new GuideDialog(this, true);
        mGuideDialog.show();
    }

    // Toggles full-file playback: stops if it is running, otherwise restarts from the first pixel
    // with preview off.
    public void OnClickPlay() {
        if (mPlayer.isPlaying() && !mEditSettings.preview) {
            stopPlayback();
            return;
        }

        mPlayer.stop();
        mPlayer.previewMode = false;
        mEditSettings.preview = false;

        seekPlayerTo(0);
    }

    // Toggles preview of the edited result. Trim mode starts at the selection start; the other
    // modes start at 0 because their result begins with the file's start.
    public void OnClickPreview() {
        if (mPlayer.isPlaying() && mEditSettings.preview) {
            mPlayer.stop();
            updatePlayButtons();
            return;
        }

        mPlayer.previewMode = true;
        mPlayer.stop();
        mEditSettings.preview = true;

        // seekPlayerTo takes a waveform pixel and converts it to milliseconds before playing.
        seekPlayerTo(mEditSettings.mode == 0 ? mStartPos : 0);
    }

    public void OnClickRewind() {
        if (mEditSettings.preview) return;

        if (mPlayer.isPlaying()) {
            int now = mPlayer.getCurrentPosition();
            now -= 5000;
            if (now < 0) now = 0;
            mPlayer.seekTo(now);
        } else {
            mStartMarker.requestFocus();
            onMarkerFocused(mStartMarker);
        }
    }

    public void OnClickSave() {
        saveRingtone();
    }

    // Same one-hundredth step as OnClickEndTime, applied to the start field.
    public void OnClickStartTime() {
        try {
            double startTime = Double.parseDouble(mStartText.getText().toString()) + 0.01;
            if (startTime < 0) {
                startTime = 0;
            }

            mStartPos = mWaveformView.secondsToPixels(startTime);

            mStartText.setText(String.format(Locale.US, "%.2f", startTime).replace(",", "."));
            updateDuration();
            updateMarkers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Moves the start back one hundredth of a second, never below 0.
    public void OnClickStartTimeBack() {
        try {
            double startTime = Double.parseDouble(mStartText.getText().toString()) - 0.01;
            if (startTime < 0) {
                startTime = 0;
            }

            mStartPos = mWaveformView.secondsToPixels(startTime);

            mStartText.setText(String.format(Locale.US, "%.2f", startTime).replace(",", "."));
            updateDuration();
            updateMarkers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Moves the end back one hundredth of a second, never below 0.
    public void OnClickTimeBack() {
        try {
            double endTime = Double.parseDouble(mEndText.getText().toString()) - 0.01;
            if (endTime < 0) {
                endTime = 0;
            }

            mEndPos = mWaveformView.secondsToPixels(endTime);

            mEndText.setText(String.format(Locale.US, "%.2f", endTime).replace(",", "."));
            updateDuration();
            updateMarkers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Picks the edit mode from the pressed button: 0 keeps the selection, 1 removes it, 2 repeats
    // it.
    public void OnClickType(View view) {
        switch (view.getId()) {
            case R.id.btn_trim:
                mEditSettings.mode = 0;
                break;
            case R.id.btn_middle:
                mEditSettings.mode = 1;
                break;
            case R.id.btn_duplicate:
                mEditSettings.mode = 2;
                break;
        }

        updateTrimTypeBackgrounds();
        updateDuration();
        // Stops playback because the preview length and content depend on the mode.
        stopPlayback();
    }

    // Zooming changes the pixel scale, so start, end, length and offset are read back from the
    // view in the new scale.
    public void OnClickZoomIn() {
        mWaveformView.zoomIn();

        mStartPos = mWaveformView.getStart();
        mEndPos = mWaveformView.getEnd();
        mMaxPosition = mWaveformView.maxPos();
        mScrollOffset = mWaveformView.getOffset();
        // Setting the target equal to the offset keeps updateMarkers from easing after the jump.
        mTargetOffset = mScrollOffset;

        updateZoomButtons();
        updateMarkers();
    }

    // Same read-back as OnClickZoomIn, after zooming out.
    public void OnClickZoomOut() {
        mWaveformView.zoomOut();

        mStartPos = mWaveformView.getStart();
        mEndPos = mWaveformView.getEnd();
        mMaxPosition = mWaveformView.maxPos();
        mScrollOffset = mWaveformView.getOffset();
        mTargetOffset = mScrollOffset;

        updateZoomButtons();
        updateMarkers();
    }

    // Applies typed times live: only the field that has focus is parsed, so text written by
    // TextSyncRunnable into the other field is not read back.
    @Override
    public void afterTextChanged(Editable s) {
        if (mStartText.hasFocus()) {
            try {
                mStartPos = mWaveformView.secondsToPixels(Double.parseDouble(mStartText.getText().toString()));
                updateMarkers();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (mEndText.hasFocus()) {
            try {
                // A typed end beyond the file is cut to the last pixel; the start field gets no
                // such cap here.
                mEndPos = Math.min(mMaxPosition, mWaveformView.secondsToPixels(Double.parseDouble(mEndText.getText().toString())));
                updateMarkers();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        updateDuration();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    // Reaching the end of playback resets the seek bar, timer, preview flag and playhead.
    @Override
    public void onCompletion(MediaPlayer p) {
        stopPlayback();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLayoutReady = false;
        // The intent data is used as a plain path string; getDisplayName and loadSoundFile build a
        // File from it.
        mFilePath = getIntent().getData().toString();
        mSoundFile = null;
        mMarkerDragging = false;

        setCallback(this);
        mHandler = new Handler();
        mEditSettings = new EditSettings();
        mPlayer = new PlayerController(this, this, mEditSettings);
        mUpdateTask = new TextSyncRunnable();

        // Views must be bound before loadSoundFile, which shows a dialog and starts threads that
        // write back into them.
        initViews();
        // Starts the 200 ms loop that copies marker positions into the time fields; onDestroy
        // removes it.
        mHandler.postDelayed(mUpdateTask, 200L);

        loadSoundFile();
        updateDuration();

        // The guide opens on its own only while it has not been hidden and has been shown fewer
        // than three times.
        if (!FileNameUtils.isGuideHidden(this) && FileNameUtils.getGuideShownCount(this) < 3) {
            mGuideDialog = new GuideDialog(this, false);
            mGuideDialog.show();
        }

        if (AdsPolicy.canShowAds(this)) {
            new Handler().post(() -> loadAd(new int[]{R.string.native_banner_common_0, R.string.native_banner_common_1}, R.layout.layout_ads_common_bottom, findViewById(R.id.ll_ads)));
        }
    }

    // Writes a time into a field only when its position has changed and the user is not editing
    // that field, then schedules itself again.
    public class TextSyncRunnable implements Runnable {
        @Override
        public void run() {
            if (mStartPos != mShownStartPos && !mStartText.hasFocus()) {
                mStartText.setText(formatPositionTime(mStartPos));
                mShownStartPos = mStartPos;
            }

            if (mEndPos != mShownEndPos && !mEndText.hasFocus()) {
                mEndText.setText(formatPositionTime(mEndPos));
                mShownEndPos = mEndPos;
            }
            mHandler.postDelayed(mUpdateTask, 200L);
        }
    }

    @Override
    public void onPause() {
        if (mGuideDialog != null && mGuideDialog.isShowing()) {
            mGuideDialog.dismiss();
        }
        super.onPause();
    }

    // Releases the player, closes any open progress dialog and stops the text sync loop before the
    // activity goes away.
    @Override
    public void onDestroy() {
        if (mPlayer != null) {
            mPlayer.release();
        }

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        clearCallback();
        mHandler.removeCallbacks(mUpdateTask);

        super.onDestroy();
    }

    @Override
    public void onError(MediaPlayer mp, int what, int extra) {
        // Posted so the failure dialog, which finishes the activity on OK, is built on the
        // handler's thread.
        mHandler.post(new ErrorMessageRunnable(getResources().getString(R.string.play_error)));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Only user moves seek; the setProgress calls from onPlaybackProgress arrive with fromUser
        // false and are ignored.
        if (fromUser && mPlayer != null) {
            mPlayer.seekTo(mPlayer.progressToPosition(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onResume() {
        super.onResume();
        PendingIntentFlags.apply(this);
    }

    @Override
    public void start() {
        updateMarkers();
        updatePlayButtons();
    }

    // Binds the layout, reads screen metrics and wires every listener; it runs before the sound
    // file exists, so the waveform is normally set up later in onSoundFileLoaded.
    public final void initViews() {
        setContentView(R.layout.editor);
        ButterKnife.bind(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mDensity = metrics.density;
        mScreenWidth = metrics.widthPixels;
        // Height is passed in density-independent pixels; the ad area is hidden at 479 dp or less.
        hideAdsIfNarrow(metrics.heightPixels / mDensity);
        // Markers are kept 10 dp from the waveform's top and bottom edges.
        mMarkerTopOffset = (int) (10 * mDensity);
        mMarkerBottomOffset = (int) (10 * mDensity);

        mStartText.addTextChangedListener(this);
        mEndText.addTextChangedListener(this);
        mZoomInButton.bringToFront();
        mZoomOutButton.bringToFront();

        // The seek bar only takes touches while the preview is playing
        mSeekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !mEditSettings.preview;
            }
        });

        mSeekbar.setOnSeekBarChangeListener(this);
        updatePlayButtons();
        mWaveformView.setListener(this);
        mMaxPosition = 0;
        // -1 makes the first TextSyncRunnable run fill both fields.
        mShownStartPos = -1;
        mShownEndPos = -1;
        if (mSoundFile != null) {
            mWaveformView.setSoundFile(mSoundFile);
            mWaveformView.setDensity(mDensity);
            mMaxPosition = mWaveformView.maxPos();
        }

        mStartMarker.setListener(this);
        mStartMarker.setAlpha(1f);
        mStartMarker.setFocusable(true);
        mStartMarker.setFocusableInTouchMode(true);
        mStartMarkerShown = true;

        mEndMarker.setListener(this);
        mStartMarker.setAlpha(1f);
        mEndMarker.setFocusable(true);
        mEndMarker.setFocusableInTouchMode(true);
        mEndMarkerShown = true;

        mAudioName.setText(getDisplayName());
        updateMarkers();
    }

    // Shows the length of the edited result and uses it as the seek bar range in milliseconds.
    // With a 1000 px file and a selection from 200 to 500, the result is 300 px when trimming, 700
    // when removing and 1300 when repeating.
    public final void updateDuration() {
        int selectedDuration = 0;
        switch (mEditSettings.mode) {
            case 0:
                selectedDuration = mEndPos - mStartPos;
                break;
            case 1:
                selectedDuration = mMaxPosition - (mEndPos - mStartPos);
                break;
            case 2:
                selectedDuration = mMaxPosition + (mEndPos - mStartPos);
                break;
        }

        int timeLengthInteger = mWaveformView.pixelsToMillisecs(selectedDuration);

        mTimerPreview.setText(formatSeconds(((double) timeLengthInteger) / 1000));
        mSeekbar.setMax(timeLengthInteger);
    }

    // Scrolls so the end marker is centred: with a view 800 px wide and the end at 1000, the
    // offset becomes 600.
    public final void alignEndMarkerAndUpdate() {
        setOffsetAndUpdate(mEndPos - mWaveformWidth / 2);
    }

    public final void alignEndMarker() {
        setOffsetClamped(mEndPos - mWaveformWidth / 2);
    }

    public final void alignStartMarkerAndUpdate() {
        setOffsetAndUpdate(mStartPos - mWaveformWidth / 2);
    }

    public final void alignStartMarker() {
        setOffsetClamped(mStartPos - mWaveformWidth / 2);
    }

    public final void setOffsetAndUpdate(int offset) {
        setOffsetClamped(offset);
        updateMarkers();
    }

    // Sets the scroll target, clamped so the view centre stays within the waveform and the offset
    // stays at or above 0. A waveform shorter than half the view gives a negative target, which
    // then becomes 0.
    public final void setOffsetClamped(int targetOffset) {
        if (!mDragging) {
            mTargetOffset = targetOffset;
            if (mTargetOffset + mWaveformWidth / 2 > mMaxPosition) {
                mTargetOffset = mMaxPosition - mWaveformWidth / 2;
            }

            if (mTargetOffset < 0) {
                mTargetOffset = 0;
            }
        }
    }

    // Each button shows pause only while the player runs in its own mode: the preview button
    // during preview, the play button otherwise.
    public final void updatePlayButtons() {
        mPlayPreview.setImageResource(mPlayer.isPlaying() && mEditSettings.preview ? R.drawable.ic_pause_result : R.drawable.ic_play_result);
        mPlayButton.setBackgroundResource(mPlayer.isPlaying() && !mEditSettings.preview ? R.drawable.ic_pause_cut : R.drawable.ic_play_cut);
    }

    public final void updateZoomButtons() {
        mZoomInButton.setEnabled(mWaveformView.canZoomIn());
        mZoomOutButton.setEnabled(mWaveformView.canZoomOut());
    }

    // Runs on the main thread after decoding. It attaches the sound file, resets scroll and drag
    // state, and selects the first 15 seconds, cut to the file's length.
    public final void onSoundFileLoaded() {
        mWaveformView.setSoundFile(mSoundFile);
        mWaveformView.setDensity(mDensity);
        mMaxPosition = mWaveformView.maxPos();
        mShownStartPos = -1;
        mShownEndPos = -1;
        mDragging = false;
        mScrollOffset = 0;
        mTargetOffset = 0;
        mFlingVelocity = 0;

        setDefaultRange();
        if (mEndPos > mMaxPosition) {
            mEndPos = mMaxPosition;
        }

        // Caption such as "mp3, 44100 Hz, 128 kbps, 30.00" followed by the seconds label, built
        // from the decoded file's properties.
        String caption = mSoundFile.getFiletype() + ", " + mSoundFile.getSampleRate() + " Hz, " + mSoundFile.getAvgBitrateKbps() + " kbps, " + formatPositionTime(mMaxPosition) + " " + getResources().getString(R.string.time_seconds);
        mInfo.setText(caption);
        updateMarkers();
    }

    // Uses the bare file name when the path points to an existing file, and the full string
    // otherwise.
    public final String getDisplayName() {
        String name = mFilePath;
        File file = new File(name);
        if (file.exists()) {
            name = file.getName();
        }
        return name;
    }

    public final synchronized void stopPlayback() {
        mPlayer.stop();
        mSeekbar.setProgress(0);
        mTimerCurrentPreview.setText("0.00");
        mEditSettings.preview = false;
        // -1 is passed as the playback pixel when stopped, the counterpart of the pixel position
        // updateMarkers sets during playback.
        mWaveformView.setPlayback(-1);
        updatePlayButtons();
    }

    // Reads title and artist for the window title, then shows a cancellable progress dialog and
    // starts two threads: one for the player's file check and one for decoding.
    public final void loadSoundFile() {
        mFile = new File(mFilePath);
        mFileExtension = getFileExtension(mFile);

        AudioFileInfo fileInfo = new AudioFileInfo(this, mFilePath);
        String title = fileInfo.title;
        final String artist = fileInfo.artist;
        // The artist is appended only when present, giving "title - artist".
        setTitle((artist == null || artist.length() <= 0) ? title : title + " - " + artist);

        mLastProgressTime = System.currentTimeMillis();
        mLoadingActive = true;
        mProgressDialog = new ProgressDialog(RingtoneEditActivity.this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle(R.string.progress_dialog_loading);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(new ProgressCancelListener());
        mProgressDialog.show();

        new PlayerCheckThread().start();
        new LoadFileThread(new LoadProgressListener()).start();
    }

    // Callback from outside the main thread path; posting makes updateMarkers run on mHandler's
    // thread.
    @Override
    public void requestDisplayUpdate() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateMarkers();
            }
        });
    }

    public final void hideAdsIfNarrow(float screenHeight) {
        LinearLayout layoutAds = findViewById(R.id.layout_ads);
        if (screenHeight <= 479) {
            layoutAds.setVisibility(View.GONE);
        }
    }

    // Called on each waveform draw. It records the view width and keeps the animation loop going
    // while easing, playing or flinging, because updateMarkers invalidates the view again.
    @Override
    public void onWaveformDraw() {
        mWaveformWidth = mWaveformView.getMeasuredWidth();
        // While an arrow-key marker move is in progress, easing is left out so the view does not
        // jump during it.
        if (mTargetOffset != mScrollOffset && !mMarkerDragging) {
            updateMarkers();
        } else if (mPlayer.isPlaying()) {
            updateMarkers();
        } else if (mFlingVelocity != 0) {
            updateMarkers();
        }
    }

    @Override
    public void onPlaybackProgress(int position) {
        Log.d("Edit", "Alex: updateUI " + position);
        mSeekbar.setProgress(position);
        mTimerCurrentPreview.setText(formatSeconds(((double) position) / 1000));
    }

    // Records where and when a waveform touch began and halts any fling, so moves and taps are
    // measured from this point.
    @Override
    public void onWaveformTouchStart(float x) {
        mDragging = true;
        mDragTouchX = x;
        mDragOffsetOrigin = mScrollOffset;
        mFlingVelocity = 0;
        mDragStartTime = System.currentTimeMillis();
    }

    @Override
    public void onWaveformTouchMove(float x) {
        // Moving the finger left scrolls right: starting at offset 100 and touch x 400, dragging
        // to x 350 gives offset 150, clamped to 0..mMaxPosition.
        mScrollOffset = clampToMaxPosition((int) (mDragOffsetOrigin + (mDragTouchX - x)));
        updateMarkers();
    }

    @Override
    public void onWaveformFling(float velocity) {
        mDragging = false;
        mTargetOffset = mScrollOffset;
        // Negated because swiping left (negative velocity) must increase the offset.
        mFlingVelocity = (int) -velocity;
        updateMarkers();
    }

    // Ends a waveform drag; the current offset becomes the target, so no easing follows.
    @Override
    public void onWaveformTouchEnd() {
        mDragging = false;
        mTargetOffset = mScrollOffset;
        // A short tap starts playback at the touched position
        if (System.currentTimeMillis() - mDragStartTime < 300) {
            mEditSettings.preview = false;
            mPlayer.previewMode = false;
            mPlayer.stop();
            // The touched screen x plus the offset gives the waveform pixel where full playback
            // starts.
            seekPlayerTo((int) (mDragTouchX + mScrollOffset));
        }
    }

    // Dragging the start marker moves the whole selection by the finger's travel; dragging the end
    // marker moves only the end, never below the start. Both bounds are clamped to
    // 0..mMaxPosition.
    @Override
    public void onMarkerDragged(MarkerView marker, float touchX) {
        float offsetDelta = touchX - mDragTouchX;

        if (marker == mStartMarker) {
            mStartPos = clampToMaxPosition((int) (mDragStartOrigin + offsetDelta));
            mEndPos = clampToMaxPosition((int) (mDragEndOrigin + offsetDelta));
        } else {
            mEndPos = clampToMaxPosition((int) (mDragEndOrigin + offsetDelta));
            if (mEndPos < mStartPos) mEndPos = mStartPos;
        }

        updateMarkers();
    }

    // Arrow-style nudge to the right by velocity pixels. Moving the start shifts the end by the
    // same amount, and the end is then capped at mMaxPosition.
    @Override
    public void onMarkerMoveRight(MarkerView marker, int velocity) {
        mMarkerDragging = true;

        if (marker == mStartMarker) {
            int oldPos = mStartPos;
            mStartPos += velocity;

            if (mStartPos > mMaxPosition) mStartPos = mMaxPosition;
            // The end moves by the actual shift after capping, so a start stopped at the limit
            // does not push the end further.
            mEndPos += (mStartPos - oldPos);
            if (mEndPos > mMaxPosition) mEndPos = mMaxPosition;
            alignStartMarkerAndUpdate();
        }

        if (marker == mEndMarker) {
            mEndPos += velocity;
            if (mEndPos > mMaxPosition) {
                mEndPos = mMaxPosition;
            }
            alignEndMarkerAndUpdate();
        }
        updateMarkers();
    }

    @Override
    public void onMarkerPressed(MarkerView marker, float touchX) {
        // Marks a marker drag and remembers both bounds, since onMarkerDragged offsets them from
        // these origins.
        mDragging = true;
        mDragTouchX = touchX;
        mDragStartOrigin = mStartPos;
        mDragEndOrigin = mEndPos;
        PendingIntentFlags.apply(this, marker);
    }

    // At the end of a marker drag, the released marker is scrolled to the centre.
    @Override
    public void onMarkerReleased(MarkerView marker) {
        mDragging = false;
        if (marker == mStartMarker) {
            alignStartMarkerAndUpdate();
        } else {
            alignEndMarkerAndUpdate();
        }
    }

    @Override
    public void onMarkerClicked(MarkerView marker) {
    }

    @Override
    public void onMarkerDraw() {
    }

    @Override
    public void onKeyReleased() {

    }

    // Nudge to the left. The start marker carries the end with it; the end marker, when it sits on
    // the start, pushes both down together.
    @Override
    public void onMarkerMoveLeft(MarkerView marker, int velocity) {
        mMarkerDragging = true;

        if (marker == mStartMarker) {
            int oldPos = mStartPos;
            mStartPos = clampToMaxPosition(mStartPos - velocity);
            // The end moves by the start's real shift after clamping, so the selection width is
            // kept unless the end itself hits a bound.
            mEndPos -= (oldPos - mStartPos);
            mEndPos = clampToMaxPosition(mEndPos);
            alignStartMarkerAndUpdate();
        }

        if (marker == mEndMarker) {
            if (mEndPos == mStartPos) {
                mStartPos = mStartPos - velocity;
                mStartPos = clampToMaxPosition(mStartPos);
                mEndPos = mStartPos;
            } else {
                mEndPos = mEndPos - velocity;
                mEndPos = clampToMaxPosition(mEndPos);
            }
            alignEndMarkerAndUpdate();
        }
        updateMarkers();
    }

    // Centres the focused marker and redraws 100 ms later through LayoutUpdateRunnable.
    @Override
    public void onMarkerFocused(MarkerView marker) {
        mMarkerDragging = false;

        if (marker == mStartMarker) {
            alignStartMarker();
        } else {
            alignEndMarker();
        }

        mHandler.postDelayed(new LayoutUpdateRunnable(), 100L);
    }

    // Clamps a pixel position to 0..mMaxPosition; before loading, mMaxPosition is 0, so every
    // result is 0.
    public final int clampToMaxPosition(int pos) {
        if (pos < 0) return 0;
        return Math.min(pos, mMaxPosition);
    }

    // Plays from a waveform pixel converted to milliseconds; a failure to start shows a toast
    // instead of propagating.
    public final synchronized void seekPlayerTo(int pos) {
        try {
            if (pos < 0) pos = 0;
            mPlayer.play(mWaveformView.pixelsToMillisecs(pos));
            updatePlayButtons();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.play_error), Toast.LENGTH_SHORT).show();
        }
    }

    // Returns an empty string until the waveform has a sound file, so TextSyncRunnable can run
    // before loading finishes.
    public final String formatPositionTime(int pixels) {
        if (mWaveformView != null && mWaveformView.isInitialized()) {
            double time = mWaveformView.pixelsToSeconds(pixels);
            return formatSeconds(time);
        }
        return "";
    }

    // Seconds with two decimals, rounded to the nearest hundredth
    public final String formatSeconds(double time) {
        // 3.456 gives 3 and (0.456 * 100 + 0.5) = 46, so "3.46"; 3.07 gives remainder 7 and
        // "3.07".
        int timeInteger = (int) time;
        int timeRemainder = (int) ((time - timeInteger) * 100.0 + 0.5);
        // Rounding can reach 100, e.g. 2.999 gives 100, which carries to "3.00".
        if (timeRemainder >= 100) {
            timeInteger++;
            timeRemainder -= 100;
            if (timeRemainder < 10) {
                timeRemainder *= 10;
            }
        }
        return timeRemainder < 10 ? timeInteger + ".0" + timeRemainder : timeInteger + "." + timeRemainder;
    }

    // Stops playback and asks for a name, offering the source file name without its last
    // extension. The dialog replies through a Message whose obj is the new name and whose arg1 is
    // the track type.
    @SuppressLint("HandlerLeak")
    public final void saveRingtone() {
        mPlayer.stop();

        SaveNameDialog saveNameDialog =
                new SaveNameDialog(RingtoneEditActivity.this, getResources(),
                        mFile.getName().substring(0, mFile.getName().lastIndexOf(".")),
                        Message.obtain(new Handler() {
                            @Override
                            public void handleMessage(Message response) {
                                CharSequence newFileName = (CharSequence) response.obj;
                                mRingtoneType = response.arg1;
                                saveWithName(newFileName);
                            }
                        }));
        saveNameDialog.show();
    }

    // Turns the pixel selection into frame ranges for the chosen mode, shows a spinner and hands
    // the writing to SaveThread.
    public final void saveWithName(CharSequence title) {
        String outPath = FileNameUtils.makeFileName(this, title, mFileExtension);
        // No usable output name shows a failure dialog, and closing it finishes the activity.
        if (outPath == null) {
            showResultDialogById(new Exception(), R.string.no_unique_filename);
            return;
        }
        mOutputPath = outPath;

        double startTime = mWaveformView.pixelsToSeconds(mStartPos);
        double endTime = mWaveformView.pixelsToSeconds(mEndPos);
        // A start past the end is pulled back to the end, giving an empty selection rather than a
        // negative one.
        if (startTime > endTime) {
            startTime = endTime;
        }

        int startFrame = 0;
        int endFrame = 0;
        int middleStartFrame = 0;
        int middleEndFrame = 0;
        int duration = 0;

        switch (mEditSettings.mode) {
            case 0:
                startFrame = mWaveformView.secondsToFrames(startTime);
                endFrame = mWaveformView.secondsToFrames(endTime);
                // Duration in whole seconds, rounded: 2.3 s to 10.0 s gives 7.7 + 0.5, so 8.
                duration = (int) (endTime - startTime + 0.5);
                break;

            // Removing the selection keeps frames from 0 to the start and from the end to the
            // file's last pixel; duration is truncated, e.g. 30 s minus a 5 s selection gives 25.
            case 1: {
                double oldLastTime = mWaveformView.pixelsToSeconds(mMaxPosition);
                startFrame = mWaveformView.secondsToFrames(0.0);
                endFrame = mWaveformView.secondsToFrames(startTime);
                middleStartFrame = mWaveformView.secondsToFrames(endTime);
                middleEndFrame = mWaveformView.secondsToFrames(oldLastTime);
                duration = (int) (oldLastTime - (endTime - startTime));
                break;
            }

            // Repeating the selection writes frames 0..end followed by start..last, so the
            // selected part appears twice; e.g. 30 s plus 5 s gives 35.
            case 2: {
                final double lastTime = mWaveformView.pixelsToSeconds(mMaxPosition);
                startFrame = mWaveformView.secondsToFrames(0.0);
                endFrame = mWaveformView.secondsToFrames(endTime);
                middleStartFrame = mWaveformView.secondsToFrames(startTime);
                middleEndFrame = mWaveformView.secondsToFrames(lastTime);
                duration = (int) (lastTime + (endTime - startTime));
                break;
            }
        }

        mProgressDialog = new ProgressDialog(RingtoneEditActivity.this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setTitle(R.string.progress_dialog_saving);
        mProgressDialog.setIndeterminate(true);
        // Not cancellable, so the user cannot dismiss it while SaveThread writes the file.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        SaveThread saveThread = new SaveThread(mEditSettings.mode, outPath, startFrame, endFrame, middleStartFrame, middleEndFrame, title, duration);
        saveThread.start();
    }

    // Shows a success or failure title with the given text; a non-null exception also sets
    // RESULT_CANCELED. OK finishes the activity.
    public final void showResultDialog(Exception e, CharSequence str) {
        CharSequence title = "";
        if (e != null) {
            title = getResources().getText(R.string.alert_title_failure);
            setResult(RESULT_CANCELED, new Intent());
        } else
            title = getResources().getText(R.string.alert_title_success);

        new AlertDialog.Builder(this).setTitle(title)
                .setMessage(str)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    public final void showResultDialogById(Exception e, int message) {
        showResultDialog(e, getResources().getText(message));
    }

    // Registers the written file with MediaStore. Files of 512 bytes or less are deleted and
    // reported as false, which SaveThread turns into the "too small" dialog.
    public final boolean addToMediaStore(CharSequence title, String fileName, File outFile, int duration) {
        long fileSize = outFile.length();
        if (fileSize <= 512) {
            outFile.delete();
            return false;
        }

        // Asks the media scanner to pick up the new file before its size is read again for the
        // record.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outFile)));

        fileSize = outFile.length();

        // The MIME type is fixed as audio/mpeg whatever the file's extension.
        String mimeType = "audio/mpeg";
        String artist = "" + getResources().getText(R.string.artist_name);

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, fileName);
        values.put(MediaStore.MediaColumns.TITLE, title.toString());
        values.put(MediaStore.MediaColumns.SIZE, fileSize);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.DURATION, duration);
        // For mRingtoneType 0 to 3, exactly one of these four flags is true.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, mRingtoneType == 3);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, mRingtoneType == 2);
        values.put(MediaStore.Audio.Media.IS_ALARM, mRingtoneType == 1);
        values.put(MediaStore.Audio.Media.IS_MUSIC, mRingtoneType == 0);

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(fileName);
        getContentResolver().insert(uri, values);
        return true;
    }

    // Failure dialog used for loading, playing and saving errors; confirming it finishes the
    // activity.
    public final void showErrorDialog(CharSequence message) {
        new AlertDialog.Builder(this).setTitle(R.string.alert_title_failure)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                }).setCancelable(false).show();
    }

    // Highlights only the button of the current mode and clears the other two.
    public final void updateTrimTypeBackgrounds() {
        mTrim.setBackgroundDrawable(mEditSettings.mode == 0 ?
                getResources().getDrawable(R.drawable.bg_kind_editor)
                : getResources().getDrawable(android.R.color.transparent));

        mMiddle.setBackgroundDrawable(mEditSettings.mode == 1 ?
                getResources().getDrawable(R.drawable.bg_kind_editor)
                : getResources().getDrawable(android.R.color.transparent));

        mDuplicate.setBackgroundDrawable(mEditSettings.mode == 2 ?
                getResources().getDrawable(R.drawable.bg_kind_editor)
                : getResources().getDrawable(android.R.color.transparent));
    }

    // Writes the selection in milliseconds into the EditSettings object that PlayerController was
    // built with, so the two share it.
    public final void syncSelectionToWaveform() {
        mEditSettings.startMs = mWaveformView.pixelsToMillisecs(mStartPos);
        mEditSettings.endMs = mWaveformView.pixelsToMillisecs(mEndPos);
    }

    // Default selection is from 0 to 15 seconds; onSoundFileLoaded cuts the end to the file's
    // length.
    public final void setDefaultRange() {
        mStartPos = mWaveformView.secondsToPixels(0.0);
        mEndPos = mWaveformView.secondsToPixels(15.0);
    }

    // The extension includes the dot, for example ".mp3"; ".null" is returned when the file does
    // not exist or its name has no dot.
    public final String getFileExtension(File file) {
        if (file.exists() && file.getName().contains(".")) {
            return file.getName().substring(file.getName().lastIndexOf("."));
        } else {
            return ".null";
        }
    }

    @Override
    public void onMarkerMoveFinished() {
        mMarkerDragging = false;
        updateMarkers();
    }

    // Posted by updateMarkers to show the end marker again once it is back in view.
    public class EndMarkerRevealer implements Runnable {
        @Override
        public void run() {
            mEndMarkerShown = true;
            mEndMarker.setAlpha(1f);
        }
    }

    // Posted by updateMarkers to show the start marker again once it is back in view.
    public class StartMarkerRevealer implements Runnable {
        @Override
        public void run() {
            mStartMarkerShown = true;
            mStartMarker.setAlpha(1f);
        }
    }

    // Runs the player's file check off the main thread, in parallel with decoding.
    public class PlayerCheckThread extends Thread {

        @Override
        public void run() {
            if (mPlayer != null) {
                mPlayer.checkFile(mFile);
            } else {
                Log.e("Edit", "Alex: ThreadCheckFile playerManager = null");
            }
        }
    }

    // Decodes the file with the given progress listener. On success it posts onSoundFileLoaded; on
    // failure it posts an error dialog that ends the activity.
    public class LoadFileThread extends Thread {

        public final SoundFile.ProgressListener listener;

        public LoadFileThread(SoundFile.ProgressListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                mSoundFile = SoundFile.create(mFile.getAbsolutePath(), listener);
                // A null result is reported as a format problem: "clip.WAV" gives the
                // bad-extension message with "wav", and a name without a dot gives the
                // no-extension message.
                if (mSoundFile == null) {
                    mProgressDialog.dismiss();
                    String[] components = mFile.getName()
                            .toLowerCase(Locale.getDefault())
                            .split("\\.");
                    String errorMessage;
                    if (components.length < 2) {
                        errorMessage = getResources().getString(R.string.no_extension_error);
                    } else {
                        errorMessage = getResources().getString(R.string.bad_extension_error)
                                + " " + components[components.length - 1];
                    }
                    mHandler.post(new ErrorMessageRunnable(errorMessage));
                    return;
                }
                mProgressDialog.dismiss();
                // A cancelled load finishes the activity instead of opening the editor.
                if (mLoadingActive) {
                    mHandler.post(new ShowEditorRunnable());
                } else finish();
            } catch (final Exception e) {
                mProgressDialog.dismiss();
                e.printStackTrace();

                mHandler.post(new ErrorMessageRunnable(getResources().getString(R.string.read_error)));
            }
        }

        public class ShowEditorRunnable implements Runnable {
            @Override
            public void run() {
                onSoundFileLoaded();
            }
        }
    }

    // Updates the loading bar at most every 100 ms; with a maximum of 100 and 0.42 done it shows
    // 42. The returned flag lets the decoder stop once the dialog is cancelled.
    public class LoadProgressListener implements SoundFile.ProgressListener {
        @Override
        public boolean reportProgress(double fractionComplete) {
            long now = System.currentTimeMillis();
            if (now - mLastProgressTime > 100) {
                mProgressDialog.setProgress((int) (mProgressDialog.getMax() * fractionComplete));
                mLastProgressTime = now;
            }
            return mLoadingActive;
        }
    }

    // Carries an error text onto the handler's thread and shows it in the finishing error dialog.
    public class ErrorMessageRunnable implements Runnable {
        public final CharSequence message;

        public ErrorMessageRunnable(CharSequence message) {
            this.message = message;
        }

        @Override
        public void run() {
            showErrorDialog(message);
        }
    }

    // Cancelling the loading dialog only clears the flag; the decoder notices it through the
    // progress callback.
    public class ProgressCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            mLoadingActive = false;
        }
    }

    public class LayoutUpdateRunnable implements Runnable {

        @Override
        public void run() {
            updateMarkers();
        }
    }

    // Writes the edited audio off the main thread, registers it with MediaStore and reports back
    // on the handler. The two frame pairs are the ranges computed in saveWithName.
    public class SaveThread extends Thread {

        public final String outputPath;
        public final int endFrame;
        public final CharSequence title;
        public final int duration;
        public final int startFrame;
        public final int insertStart;
        public final int insertEnd;
        public final int mode;

        public SaveThread(int mode, String outputPath, int startFrame, int endFrame, int insertStart, int insertEnd, CharSequence title, int duration) {
            this.outputPath = outputPath;
            this.startFrame = startFrame;
            this.endFrame = endFrame;
            this.title = title;
            this.duration = duration;
            this.insertStart = insertStart;
            this.insertEnd = insertEnd;
            this.mode = mode;
        }

        @Override
        public void run() {
            final File outFile = new File(outputPath);
            try {
                switch (mode) {
                    case 0:
                        // Mode 0 writes a single run: endFrame - startFrame frames starting at
                        // startFrame.
                        mSoundFile.writeFile(outFile, startFrame, endFrame - startFrame);
                        break;
                    case 1:
                        // Mode 1 joins two runs: frames startFrame..endFrame and
                        // insertStart..insertEnd.
                        mSoundFile.writeFileWithoutRange(outFile, startFrame, endFrame - startFrame, insertStart, insertEnd - insertStart);
                        break;
                    case 2:
                        mSoundFile.writeFileWithInsert(outFile, startFrame, endFrame - startFrame, insertStart, insertEnd - insertStart);
                        break;
                }
                // Decodes the new file once with a listener that never cancels; the result is not
                // kept.
                SoundFile.create(outputPath, new AcceptAllListener());

                boolean success = false;
                // Any error during registration leaves success false, so the user sees the "too
                // small" dialog instead.
                try {
                    success = addToMediaStore(title, outputPath, outFile, duration);
                } catch (Throwable ignored) {
                }

                final boolean finalSuccess = success;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        if (finalSuccess) {
                            final Intent intent = new Intent();
                            // Returns the output path to the caller under the extra "result".
                            intent.putExtra("result", mOutputPath);
                            setResult(RESULT_OK, intent);
                            if (UtilsFun.isContextValid(RingtoneEditActivity.this)) {
                                Toast.makeText(RingtoneEditActivity.this, R.string.save_success_message, Toast.LENGTH_SHORT).show();
                            }
                            onBackPressed();
                        } else {
                            new AlertDialog.Builder(RingtoneEditActivity.this).setTitle(R.string.alert_title_failure)
                                    .setMessage(R.string.too_small_error)
                                    .setPositiveButton(android.R.string.ok, null)
                                    .setCancelable(false)
                                    .show();
                        }
                    }
                });
                UtilsFun.sendBroadcastFile(RingtoneEditActivity.this, outFile.getPath());
            } catch (Exception e) {
                mProgressDialog.dismiss();
                CharSequence errorMessage;
                // A full disk is recognised by the exact exception message; every other error gets
                // the generic write message.
                if ("No space left on device".equals(e.getMessage())) {
                    errorMessage = getResources().getText(R.string.no_space_error);
                } else {
                    errorMessage = getResources().getText(R.string.write_error);
                }
                mHandler.post(new ErrorMessageRunnable(errorMessage));
            }
        }

        /**
         * Progress listener that never asks the decoder to stop.
         */
        public class AcceptAllListener implements SoundFile.ProgressListener {
            @Override
            public boolean reportProgress(double fractionComplete) {
                return true;
            }
        }
    }
}
