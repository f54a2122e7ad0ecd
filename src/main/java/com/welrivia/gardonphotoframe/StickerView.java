package com.welrivia.gardonphotoframe;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.thuytrinh.android.collageviews.MultiTouchListener;

/**
 * A sticker laid over the photo: its main view, with a delete control at its corner. The sticker
 * is dragged into place with a finger; the delete control removes it from its parent.
 */
public class StickerView extends FrameLayout {

	/** The delete control of the latest sticker made. */
	public static ImageView iv_delete;

	protected StickerView(Context context, View mainView) {
		super(context);
		int size = dp(120), margin = dp(12);
		// 120 dp square, centred; at density 2 that is 240 px with 24 px margins.
		setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
		FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mainParams.setMargins(margin, margin, margin, margin);
		addView(mainView, mainParams);

		iv_delete = new ImageView(context);
		iv_delete.setImageResource(R.drawable.sticker_delete);
		iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((ViewGroup) getParent()).removeView(StickerView.this);
			}
		});
		// Added second, at the top-left corner; setControlItemsHidden relies on it being child 1.
		addView(iv_delete, new FrameLayout.LayoutParams(dp(24), dp(24)));
		setOnTouchListener(new MultiTouchListener());
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	public void setControlItemsHidden(boolean isHidden) {
		// INVISIBLE rather than GONE keeps the layout unchanged.
		getChildAt(1).setVisibility(isHidden ? View.INVISIBLE : View.VISIBLE);
	}
}
