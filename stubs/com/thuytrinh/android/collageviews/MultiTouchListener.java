/*
 * Replacement for the collage-views library's MultiTouchListener, which no reachable registry
 * serves: one finger drags the touched view, two fingers also scale and rotate it.
 */
package com.thuytrinh.android.collageviews;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {

    private float lastX, lastY, lastSpan, lastAngle;
    private int lastCount;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Into the parent's frame, so moving the view does not move the points under the fingers.
        MotionEvent e = MotionEvent.obtain(event);
        e.transform(view.getMatrix());
        int action = e.getActionMasked();
        int leaving = action == MotionEvent.ACTION_POINTER_UP ? e.getActionIndex() : -1;
        float[] points = new float[4];
        int count = 0;
        for (int i = 0; i < e.getPointerCount() && count < 2; i++) {
            if (i != leaving) {
                points[2 * count] = e.getX(i);
                points[2 * count + 1] = e.getY(i);
                count++;
            }
        }
        e.recycle();
        float x = count == 2 ? (points[0] + points[2]) / 2 : points[0];
        float y = count == 2 ? (points[1] + points[3]) / 2 : points[1];
        float span = (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
        float angle = (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
        if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (count == 2 && lastSpan > 0) {
                view.setScaleX(view.getScaleX() * span / lastSpan);
                view.setScaleY(view.getScaleY() * span / lastSpan);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        lastCount = count;
        return true;
    }
}
