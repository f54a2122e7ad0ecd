package com.welrivia.gardonphotoframe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

/**
 * Holds the thumbnail of an item_row, for the frame and sticker lists.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

	public ImageView imageview;

	public RecyclerViewHolder(View view) {
		super(view);
		// Null when the row's layout has no view with id imageview.
		this.imageview = view.findViewById(R.id.imageview);
	}
}
