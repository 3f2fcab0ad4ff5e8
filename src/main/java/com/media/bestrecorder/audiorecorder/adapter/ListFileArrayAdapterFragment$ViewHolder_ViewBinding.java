/*
 * Looks up the five views of one playlist row by resource id and stores each in the matching
 * public field of the row's view holder.
 */
package com.media.bestrecorder.audiorecorder.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.media.bestrecorder.audiorecorderpro.R;

import butterknife.internal.Utils;

public class ListFileArrayAdapterFragment$ViewHolder_ViewBinding implements Unbinder {


	/**
	 * Utils.findRequiredViewAsType throws if the id is missing from the row layout or the view has
	 * another type, and the quoted text names the field in that error.
	 */
	public ListFileArrayAdapterFragment$ViewHolder_ViewBinding(ListFileArrayAdapterFragment.ViewHolder target, View source) {
		target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_name_file, "field 'tvFileName'", TextView.class);
		target.ivMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'ivMore'", ImageView.class);
		target.ivAnimation = Utils.findRequiredViewAsType(source, R.id.iv_animation, "field 'ivAnimation'", ImageView.class);
		target.ivDrag = Utils.findRequiredViewAsType(source, R.id.iv_drag, "field 'ivDrag'", ImageView.class);
		target.ivRemove = Utils.findRequiredViewAsType(source, R.id.btn_remove, "field 'ivRemove'", ImageView.class);
	}

	/**
	 * Nothing calls unbind; the bound views live as long as their target.
	 */
	@Override
	public void unbind() {
	}
}
