/*
 * Replacement for the colour-picker library's ColorPickerView, which no reachable registry
 * serves: a colour wheel, hue round it and saturation out from its white middle, in `density`
 * steps each way; a touch picks the colour under it.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    /**
     * This stub offers only CIRCLE, unlike the library, whose enum also has FLOWER.
     */
    public enum WHEEL_TYPE {
        CIRCLE
    }

    /** Told of each colour picked on the wheel. */
    public interface OnColorSelectedListener {
        void onColorSelected(int selectedColor);
    }

    private int density = 10;
    private int selectedColor = Color.WHITE;
    private Bitmap wheel;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /** The wheel's colour at (x, y), or 0 outside the wheel. */
    private int colorAt(float x, float y) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        double distance = Math.hypot(dx, dy) / radius;
        if (distance > 1) {
            return 0;
        }
        int ring = Math.min((int) (distance * density), density - 1);
        float step = 360f / (6 * Math.max(ring, 1));
        float angle = (float) (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        return Color.HSVToColor(new float[]{(float) Math.floor(angle / step) * step, ring / (density - 1f), 1f});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), (int) (240 * getResources().getDisplayMetrics().density));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = colorAt(i % w + 0.5f, i / w + 0.5f);
        }
        wheel = w * h > 0 ? Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888) : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (wheel != null) {
            canvas.drawBitmap(wheel, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int color = colorAt(event.getX(), event.getY());
        if (color != 0) {
            selectedColor = color;
            if (listener != null) {
                listener.onColorSelected(color);
            }
        }
        return true;
    }
}
