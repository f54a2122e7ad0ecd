/*
 * Shows one image row per Data_Model: each row is inflated from item_row and bound by decoding the
 * model's drawable resource into a Bitmap.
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

public class RecyclerView_Adapter_Frame extends RecyclerView.Adapter<RecyclerViewHolder> {

	private Context context;
	private ArrayList<Data_Model> arrayList;

	public RecyclerView_Adapter_Frame(Context context, ArrayList<Data_Model> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows instead of a crash.
		return (null != arrayList ? arrayList.size() : 0);
	}

	@Override
	public void onBindViewHolder(RecyclerViewHolder mainHolder, final int position) {
		// getImage() must be a drawable resource id, and it is decoded again on every bind because
		// nothing is cached.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), arrayList.get(position).getImage());
		mainHolder.imageview.setImageBitmap(bitmap);

	}

	@Override
	public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater li = LayoutInflater.from(parent.getContext());
		// Passing false leaves attaching the row to RecyclerView while still applying the parent's
		// layout params.
		return new RecyclerViewHolder(li.inflate(R.layout.item_row, parent, false));
	}

}
