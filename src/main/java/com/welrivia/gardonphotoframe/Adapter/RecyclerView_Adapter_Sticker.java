/*
 * Lists Data_Model images in a RecyclerView, inflating item_row for each row and decoding each
 * model's resource id into a Bitmap when the row is bound.
 */
package com.welrivia.gardonphotoframe.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.welrivia.gardonphotoframe.Modle.Data_Model;
import com.welrivia.gardonphotoframe.R;
import com.welrivia.gardonphotoframe.RecyclerViewHolder;

import java.util.ArrayList;

public class RecyclerView_Adapter_Sticker extends RecyclerView.Adapter<RecyclerViewHolder> {

	private Context context;
	/**
	 * Stored as passed rather than copied, so edits to the caller's list show up only after the
	 * adapter is notified.
	 */
	private ArrayList<Data_Model> arrayList;

	public RecyclerView_Adapter_Sticker(Context context, ArrayList<Data_Model> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
	}

	@Override
	public int getItemCount() {
		// A null list means an empty view.
		return (null != arrayList ? arrayList.size() : 0);
	}

	@Override
	public void onBindViewHolder(RecyclerViewHolder mainHolder, final int position) {
		// RecyclerView calls this on the UI thread, and the resource is decoded again on every
		// bind with no caching between binds.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), arrayList.get(position).getImage());
		mainHolder.imageview.setImageBitmap(bitmap);
	}

	@Override
	public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater li = LayoutInflater.from(parent.getContext());
		// attachToRoot is false because RecyclerView adds the row to itself.
		return new RecyclerViewHolder(li.inflate(R.layout.item_row, parent, false));
	}

}
