package com.welrivia.gardonphotoframe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on a row of a RecyclerView as onItemClick(row, adapter position). A drag or a
 * scroll is no tap, so it is left to the RecyclerView.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	private OnItemClickListener listener;
	private GestureDetector gestureDetector;

	public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
		this.listener = listener;
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Only a single tap-up returns true, so a down, scroll or fling fires no click.
				return true;
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
		// Found before the tap check, so it is the row under the lifting finger.
		View child = view.findChildViewUnder(e.getX(), e.getY());
		if (gestureDetector.onTouchEvent(e) && child != null) {
			// The position is RecyclerView.NO_POSITION, -1, for a row being removed.
			listener.onItemClick(child, view.getChildAdapterPosition(child));
		}
		// Never intercepts, so the list still scrolls.
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView view, MotionEvent e) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}
}
