/*
 * Shows the activity's playlist in a RecyclerView, one row per recording, and tints and animates
 * the row whose file is now playing. The adapter keeps no list of its own: every count, bind and
 * edit reads or changes activity.getPlaylist() directly, so each change to that list must be
 * followed by a notify call. Dragging a row's handle passes its holder to the ItemTouchHelper
 * given to setTouchHelper, and onItemMove, the ItemMoveCallback.Listener hook, reorders the list.
 * Removing, moving or clicking a row is reported back to the activity through its playlist
 * callbacks.
 */
package com.media.bestrecorder.audiorecorder.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.media.bestrecorder.audiorecorderpro.FilePlayActivity;
import com.media.bestrecorder.audiorecorderpro.R;

import unnamed.BaseViewHolder;
import unnamed.ItemMoveCallback;
import androidx.recyclerview.widget.ItemTouchHelper;
import unnamed.PlayingAnimator;
import unnamed.RecordingItem;

@SuppressLint("NonConstantResourceId")
public class ListFileArrayAdapterFragment extends RecyclerView.Adapter<BaseViewHolder> implements ItemMoveCallback.Listener {
    /**
     * The activity owns the playlist and the current item; the adapter reads both from it on every
     * call.
     */
    public final FilePlayActivity activity;
    /**
     * Must be set through setTouchHelper before any drag handle is touched, because the drag
     * listener calls startDrag on it with no null check.
     */
    public ItemTouchHelper touchHelper;

    public ListFileArrayAdapterFragment(FilePlayActivity activity) {
        this.activity = activity;
    }

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        return new ViewHolder(inflater.inflate(R.layout.item_list_file_fragment, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // Read live from the playlist, so the count follows every change to that list.
        return activity.getPlaylist().size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        // The holder reads the item at this position itself.
        viewHolder.onBind(position);
    }

    /**
     * Swipe dismissal changes nothing; in this adapter a row is removed only through its remove
     * button.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Remove then insert moves one entry: for [A,B,C] going from 0 to 2, removing A gives
        // [B,C] and inserting at 2 gives [B,C,A].
        RecordingItem item = activity.getPlaylist().remove(fromPosition);
        activity.getPlaylist().add(toPosition, item);
        // The list changes before notifyItemMoved so the RecyclerView sees the new order, and the
        // activity hears of the move only after both.
        notifyItemMoved(fromPosition, toPosition);
        activity.onPlaylistItemMoved(fromPosition, toPosition);
        activity.onPlaylistChanged();
    }

    public class ViewHolder extends BaseViewHolder {
        public TextView tvFileName;
        public ImageView ivMore;
        public ImageView ivAnimation;
        public ImageView ivDrag;
        public ImageView ivRemove;

        /**
         * Time in milliseconds of this holder's last accepted row click; it starts at zero, so the
         * first click always passes.
         */
        public long lastClickTime = 0L;

        public ViewHolder(View view) {
            super(view);
            // Fills the view fields through the generated ViewHolder binding, so they are non-null
            // from here on.
            ButterKnife.bind(this, view);
        }

        @Override
        public void clear() {
            // Only the name is reset; colour and animation visibility are set again on the next
            // bind.
            tvFileName.setText("");
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBind(int position) {
            super.onBind(position);
            // The item is captured once per bind, and the listeners below close over this item
            // rather than over position.
            final RecordingItem recordingItem = activity.getPlaylist().get(position);
            tvFileName.setText(recordingItem.getFile().getName());

            // Highlight the item that is currently playing
            if (activity.currentItem != null && TextUtils.equals(activity.currentItem.getFile().getPath(), recordingItem.getFile().getPath())) {
                // Rows match by file path through TextUtils.equals, so a different RecordingItem
                // object with the same path is still marked as playing.
                ivAnimation.setVisibility(View.VISIBLE);
                tvFileName.setTextColor(Color.parseColor("#16DFF7"));
                // A new PlayingAnimator is made and started on each bind of the playing row.
                PlayingAnimator animation = new PlayingAnimator(activity, ivAnimation);
                animation.start();
            } else {
                ivAnimation.setVisibility(View.INVISIBLE);
                tvFileName.setTextColor(Color.parseColor("#FFFFFF"));
            }
            tvFileName.setText(recordingItem.getFile().getName());
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onMoreClick(recordingItem);
                }
            });
            ivRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at click time because drags may have moved the item
                    // since binding; -1 means the item is already gone, and the click is ignored.
                    final int position = activity.getPlaylist().indexOf(recordingItem);
                    if (position < 0 || position > getItemCount() - 1) {
                        return;
                    }
                    // The list shrinks before notifyItemRemoved, so the RecyclerView's count
                    // matches when it updates.
                    activity.getPlaylist().remove(recordingItem);
                    activity.onPlaylistItemRemoved(recordingItem);
                    notifyItemRemoved(position);
                    // Leave the screen once the last item is gone
                    if (activity.getPlaylist().size() <= 0) {
                        // onPlaylistEmpty runs before onBackPressed, so the activity learns the
                        // list is empty before the screen is left.
                        activity.onPlaylistEmpty();
                        activity.onBackPressed();
                    } else {
                        activity.onPlaylistChanged();
                    }
                }
            });
            ivDrag.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the down event starts a drag; returning false leaves the event to other
                    // touch handling.
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        touchHelper.startDrag(ViewHolder.this);
                    }
                    return false;
                }
            });
            this.itemView.setOnClickListener(view -> {
                // Ignore repeated clicks within 400 ms
                long now = System.currentTimeMillis();
                // With clicks at 1000 and 1300 ms, the second is dropped since 300 < 400; one at
                // 1500 ms passes since 500 ≥ 400, because only accepted clicks move lastClickTime.
                if (now - lastClickTime < 400) {
                    return;
                }
                lastClickTime = now;

                // Looked up at click time, as in the remove handler: moves shift the bound position.
                activity.onPlaylistItemClick(activity.getPlaylist().indexOf(recordingItem));
            });
        }
    }
}
