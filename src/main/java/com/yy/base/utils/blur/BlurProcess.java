package com.yy.base.utils.blur;

import android.graphics.Bitmap;

/**
 * Box blur on the pixels: two horizontal-then-vertical passes of a (2 * radius + 1) window,
 * edges extended, which comes close to a gaussian blur.
 */
public class BlurProcess {
    private static final int PASSES = 2;

    /**
     * @param canReuseInBitmap blur into the given bitmap when it is mutable, else into a copy
     * @return the blurred bitmap
     */
    public static Bitmap blur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        // Copies when reuse is off or the source is immutable. copy can return null, and that null
        // is returned as is.
        Bitmap out = canReuseInBitmap && bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the bitmap or its copy unblurred.
        if (radius < 1 || out == null) {
            return out;
        }
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < PASSES; pass++) {
            for (int y = 0; y < h; y++) {
                // Rows go into tmp, then columns go back into pixels, so each pass ends in pixels.
                blurLine(pixels, tmp, y * w, 1, w, radius);
            }
            for (int x = 0; x < w; x++) {
                blurLine(tmp, pixels, x, w, h, radius);
            }
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Averages each of the n pixels in[start + i * step] over its window into out, per channel.
     */
    private static void blurLine(int[] in, int[] out, int start, int step, int n, int r) {
        // Prefix sums give each window sum in one subtraction: the sum of i..j is prefix[j+1] -
        // prefix[i].
        long[][] prefix = new long[4][n + 1];
        for (int i = 0; i < n; i++) {
            int color = in[start + i * step];
            for (int ch = 0; ch < 4; ch++) {
                // Shift 0 is blue, 8 green, 16 red and 24 alpha. Alpha is blurred too.
                prefix[ch][i + 1] = prefix[ch][i] + ((color >> (ch * 8)) & 0xff);
            }
        }
        int first = in[start];
        int last = in[start + (n - 1) * step];
        // long keeps the count and sums of large windows from overflowing int.
        long window = 2L * r + 1;
        for (int i = 0; i < n; i++) {
            int lo = i - r;
            int hi = i + r;
            int color = 0;
            for (int ch = 0; ch < 4; ch++) {
                int shift = ch * 8;
                long sum = prefix[ch][Math.min(hi, n - 1) + 1] - prefix[ch][Math.max(lo, 0)];
                // Window slots before the start count as copies of the first pixel. For example,
                // r=2 at i=0 adds 2 * first.
                if (lo < 0) {
                    sum += (long) -lo * ((first >> shift) & 0xff);
                }
                if (hi > n - 1) {
                    sum += (long) (hi - n + 1) * ((last >> shift) & 0xff);
                }
                // sum / window truncates and stays within 0..255, so no channel spills into the
                // next.
                color |= (int) (sum / window) << shift;
            }
            out[start + i * step] = color;
        }
    }
}
