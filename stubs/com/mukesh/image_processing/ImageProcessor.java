/*
 * Replacement for the image_processing library's ImageProcessor, which no reachable registry
 * serves: the nine pixel filters that Final_Activity calls, each computing a new Bitmap.
 */
package com.mukesh.image_processing;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

public class ImageProcessor {

    /** Maps one pixel's channels to a new colour. */
    private interface PixelFilter {
        int apply(int alpha, int red, int green, int blue);
    }

    private static Bitmap filter(Bitmap src, PixelFilter filter) {
        int width = src.getWidth(), height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = filter.apply(Color.alpha(p), Color.red(p), Color.green(p), Color.blue(p));
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }

    private static int argb(int alpha, double red, double green, double blue) {
        return Color.argb(alpha, clamp(red), clamp(green), clamp(blue));
    }

    public Bitmap doInvert(Bitmap src) {
        return filter(src, (a, r, g, b) -> Color.argb(a, 255 - r, 255 - g, 255 - b));
    }

    public Bitmap doGreyScale(Bitmap src) {
        return filter(src, (a, r, g, b) -> {
            double grey = 0.299 * r + 0.587 * g + 0.114 * b;
            return argb(a, grey, grey, grey);
        });
    }

    /** Each channel c becomes 255 * (c / 255) ^ (1 / gamma). */
    public Bitmap doGamma(Bitmap src, double red, double green, double blue) {
        return filter(src, (a, r, g, b) -> argb(a, 255 * Math.pow(r / 255.0, 1 / red),
                255 * Math.pow(g / 255.0, 1 / green), 255 * Math.pow(b / 255.0, 1 / blue)));
    }

    public Bitmap doColorFilter(Bitmap src, double red, double green, double blue) {
        return filter(src, (a, r, g, b) -> argb(a, r * red, g * green, b * blue));
    }

    public Bitmap doBrightness(Bitmap src, int value) {
        return filter(src, (a, r, g, b) -> argb(a, r + value, g + value, b + value));
    }

    /** Grey from the channels, then each channel tinted by depth times its weight. */
    public Bitmap createSepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
        return filter(src, (a, r, g, b) -> {
            double grey = 0.3 * r + 0.59 * g + 0.11 * b;
            return argb(a, grey + depth * red, grey + depth * green, grey + depth * blue);
        });
    }

    /** Rounds each channel to the nearest multiple of bitOffset. */
    public Bitmap decreaseColorDepth(Bitmap src, int bitOffset) {
        return filter(src, (a, r, g, b) -> argb(a, Math.round((double) r / bitOffset) * bitOffset,
                Math.round((double) g / bitOffset) * bitOffset, Math.round((double) b / bitOffset) * bitOffset));
    }

    /** Stretches each channel away from mid grey by ((100 + value) / 100) squared. */
    public Bitmap createContrast(Bitmap src, double value) {
        double contrast = Math.pow((100 + value) / 100, 2);
        return filter(src, (a, r, g, b) -> argb(a, (r - 127.5) * contrast + 127.5,
                (g - 127.5) * contrast + 127.5, (b - 127.5) * contrast + 127.5));
    }

    public Bitmap rotate(Bitmap src, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }
}
