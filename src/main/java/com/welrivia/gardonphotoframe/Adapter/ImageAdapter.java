/*
 * Backs the filter Gallery: the item and its id both come straight from the position, and getView
 * reuses a recycled ImageView when one is passed in, shaping every cell into a square of 64 dp
 * that is cropped to fill.
 */
package com.welrivia.gardonphotoframe.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Shows one filtered Bitmap per item of the filter gallery; position i is bitmaps[i].
 */
public class ImageAdapter extends BaseAdapter {

	private Context context;
	private Bitmap[] bitmaps;

	public ImageAdapter(Context context, Bitmap[] bitmaps) {
		this.context = context;
		this.bitmaps = bitmaps;
	}

	@Override
	public int getCount() {
		return bitmaps.length;
	}

	@Override
	public Object getItem(int position) {
		return bitmaps[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		// The size is 64 dp in pixels, and the cast truncates. At density 2.0 a cell is 128 px
		// square; at 1.5 it is 96 px.
		int size = (int) (64 * context.getResources().getDisplayMetrics().density);
		imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageBitmap(bitmaps[position]);
		return imageView;
	}
}
