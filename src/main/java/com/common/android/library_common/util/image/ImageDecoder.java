package com.common.android.library_common.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Blurs a bitmap for use as a background.
 */
public class ImageDecoder {
    private static final int BLUR_RADIUS = 8;

    /**
     * Scales the bitmap down to the given width (keeping its aspect ratio), blurs it with a box
     * blur and shows it in the image view, which scales it back up.
     */
    public static void setBlurredBitmap(Bitmap bitmap, ImageView imageView, int width) {
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        boxBlur(pixels, buffer, width, height, 1, width);
        boxBlur(buffer, pixels, height, width, width, 1);
        Bitmap blurred = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        imageView.setImageBitmap(blurred);
    }

    /**
     * Averages each pixel with its neighbours along one direction: lines of `length` pixels that
     * are `step` apart, the lines themselves `lineStep` apart.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - BLUR_RADIUS); k <= Math.min(length - 1, i + BLUR_RADIUS); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    count++;
                }
                out[base + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}
