/*
 * Inflates the star layout into itself on construction and shows one day's done flag by toggling
 * the star image's selected state.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.task_action_data_detail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telronor.app_s.R;

/**
 * <p>StarView
 *
 */
public class StarView extends LinearLayout {

	/**
	 * A single star cell, added to the grid by ActionDataItemView.
	 */
	ImageView ivStar;

	public StarView(Context context) {
		super(context);
		inflate();
	}

	public StarView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		inflate();
	}

	public StarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate();
	}

	/**
	 * All three constructors run this, so ivStar is bound before initStar can be called, and the
	 * inflated layout must contain iv_star.
	 */
	private void inflate() {
		LayoutInflater inflater = (LayoutInflater) this.getContext().
			getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_star, this);
		initView();
	}

	private void initView() {
		ivStar = (ImageView) findViewById(R.id.iv_star);
	}

	/**
	 * The selected state marks a finished day's star.
	 */
	public void initStar(boolean isDone) {
		// Calling this again on the same star overwrites the earlier state.
		ivStar.setSelected(isDone);
	}
}
