/*
 * Hands a fresh ImageView to StickerView as the main view and keeps a reference to it, so
 * setImageResource can later swap the drawable the sticker shows.
 */
package com.welrivia.gardonphotoframe;

import android.content.Context;
import android.widget.ImageView;

/**
 * A sticker whose main view is an image.
 */
public class StickerImageView extends StickerView {

	private ImageView iv_main;

	public StickerImageView(Context context) {
		this(context, new ImageView(context));
	}

	private StickerImageView(Context context, ImageView mainView) {
		super(context, mainView);
		this.iv_main = mainView;
	}

	public void setImageResource(int resId) {
		iv_main.setImageResource(resId);
	}
}
