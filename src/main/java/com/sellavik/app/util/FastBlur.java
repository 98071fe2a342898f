package com.sellavik.app.util;

import android.graphics.Bitmap;

/**
 * Bitmap blur: three box-blur passes in each direction, which together come close to a Gaussian
 * blur and cost the same for any radius.
 */
public class FastBlur {

    private FastBlur() {
    }

    /**
     * Blurs sentBitmap. radius is the blur's reach in pixels (about 2.45 standard deviations).
     * With canReuseInBitmap and a mutable bitmap the pixels are blurred in place and sentBitmap is
     * returned; otherwise a blurred copy is returned and sentBitmap is left as it is. A radius
     * below 1 returns the (copied) bitmap unblurred.
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        if (canReuseInBitmap && sentBitmap.isMutable()) {
            bitmap = sentBitmap;
        } else {
            Bitmap.Config config = sentBitmap.getConfig() != null ? sentBitmap.getConfig() : Bitmap.Config.ARGB_8888;
            bitmap = sentBitmap.copy(config, true);
        }
        if (radius < 1) {
            return bitmap;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        // Three boxes of half-width b have the variance b(b+1); matching radius^2/6 gives the
        // spread of a triangular kernel of the given radius.
        int box = Math.max(1, (int) Math.round(radius / Math.sqrt(6)));
        for (int pass = 0; pass < 3; pass++) {
            blurHorizontal(pixels, temp, w, h, box);
            blurVertical(temp, pixels, w, h, box);
        }

        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One box pass along each row, with the edge pixels repeated beyond the borders.
     */
    private static void blurHorizontal(int[] src, int[] dst, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[row + clamp(i, w - 1)];
                sa += p >>> 24;
                sr += (p >> 16) & 0xFF;
                sg += (p >> 8) & 0xFF;
                sb += p & 0xFF;
            }
            for (int x = 0; x < w; x++) {
                dst[row + x] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                int in = src[row + clamp(x + r + 1, w - 1)];
                int out = src[row + clamp(x - r, w - 1)];
                sa += (in >>> 24) - (out >>> 24);
                sr += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                sg += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                sb += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    /**
     * One box pass along each column, with the edge pixels repeated beyond the borders.
     */
    private static void blurVertical(int[] src, int[] dst, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int x = 0; x < w; x++) {
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[clamp(i, h - 1) * w + x];
                sa += p >>> 24;
                sr += (p >> 16) & 0xFF;
                sg += (p >> 8) & 0xFF;
                sb += p & 0xFF;
            }
            for (int y = 0; y < h; y++) {
                dst[y * w + x] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                int in = src[clamp(y + r + 1, h - 1) * w + x];
                int out = src[clamp(y - r, h - 1) * w + x];
                sa += (in >>> 24) - (out >>> 24);
                sr += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                sg += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                sb += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int i, int max) {
        return i < 0 ? 0 : (i > max ? max : i);
    }
}
