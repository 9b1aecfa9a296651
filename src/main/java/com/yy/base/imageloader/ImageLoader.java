/*
 * Loads one image per BitmapRequest. withBitmap creates it, the setters fix size, pixel format and
 * transforms, and load sends a GET through the shared Grace in the image-loader group. On a 2xx
 * reply the bytes are decoded, subsampled and center-cropped when a size is set, then run through
 * each transform in order. The listener gets onResourceReady, or onLoadFailed for an error at any
 * step, and either call is posted to the main thread.
 */
package com.yy.base.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.DecodeFormat;
import com.yy.base.imageloader.transform.YYBitmapTransformation;
import com.yy.base.logger.MLog;
import com.yy.base.okhttp.GraceUtil;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.grace.Call;
import com.yy.grace.Callback;
import com.yy.grace.Request;
import com.yy.grace.Response;
import com.yy.grace.ResponseBody;
import com.yy.grace.networkinterceptor.BizScenc;

import java.io.IOException;

/**
 * 图片加载: fetches an image through the app's Grace, decodes it at the asked size, applies the
 * transforms and answers on the main thread.
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";

    public interface BitmapLoadListener {
        void onResourceReady(Bitmap bitmap);

        void onLoadFailed(Exception e);
    }

    /**
     * The context is the caller's, as for any image request; nothing of it is kept.
     */
    public static BitmapRequest withBitmap(Context context, String url, BitmapLoadListener listener) {
        return new BitmapRequest(url, listener);
    }

    public static class BitmapRequest {
        private final String mUrl;
        private final BitmapLoadListener mListener;
        /**
         * Target size in px; zero or less on either side, the default, means no resizing.
         */
        private int mWidth;
        private int mHeight;
        private DecodeFormat mDecodeFormat = DecodeFormat.DEFAULT;
        /**
         * Never null: setTransform swaps null for an empty array, so decode can loop without a
         * check.
         */
        private YYBitmapTransformation[] mTransforms = new YYBitmapTransformation[0];

        BitmapRequest(String url, BitmapLoadListener listener) {
            mUrl = url;
            mListener = listener;
        }

        /**
         * The bitmap is center-cropped to this size (px); without it the image keeps its own.
         */
        public BitmapRequest setSize(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public BitmapRequest setDecodeFormat(DecodeFormat decodeFormat) {
            mDecodeFormat = decodeFormat;
            return this;
        }

        public BitmapRequest setTransform(YYBitmapTransformation[] transforms) {
            mTransforms = transforms == null ? new YYBitmapTransformation[0] : transforms;
            return this;
        }

        public void load() {
            try {
                Request<ResponseBody> request = new Request.Builder<ResponseBody>() {
                }.url(mUrl).group(BizScenc.IMAGELOADER).get().build();
                GraceUtil.getGrace().newCall(request).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Only 2xx counts as success; any other code goes to fail like a
                            // network error.
                            if (response.code() < 200 || response.code() >= 300) {
                                throw new IOException("HTTP " + response.code() + " for " + mUrl);
                            }
                            Bitmap bitmap = decode(response.body().bytes());
                            YYTaskExecutor.postToMainThread(() -> mListener.onResourceReady(bitmap));
                        } catch (Exception e) {
                            fail(e);
                        } finally {
                            // Closed whether decoding worked or not, after bytes() has read the
                            // whole body.
                            response.body().close();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // onLoadFailed takes an Exception, so any other Throwable is wrapped in an
                        // IOException.
                        fail(t instanceof Exception ? (Exception) t : new IOException(t));
                    }
                });
            } catch (Exception e) { // no url, or not an http one
                // Errors while building or enqueuing the request also reach the listener through
                // fail.
                fail(e);
            }
        }

        private void fail(Exception e) {
            MLog.warn(TAG, "load %s failed: %s", mUrl, e);
            // Posted so the listener always hears back on the main thread, whatever thread failed.
            YYTaskExecutor.postToMainThread(() -> mListener.onLoadFailed(e));
        }

        private Bitmap decode(byte[] bytes) throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = mDecodeFormat == DecodeFormat.PREFER_RGB_565
                    ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
            // Both sides must be positive; otherwise the image keeps its own size and only the
            // transforms apply.
            boolean sized = mWidth > 0 && mHeight > 0;
            if (sized) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                // This pass reads only the dimensions, so no pixels are allocated while the sample
                // size is chosen.
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
                int sample = 1;
                // Doubles the sample while the halved image still covers the target on both sides,
                // e.g. 1000x800 for 200x150: 2 gives 500x400, 4 gives 250x200, 8 would give
                // 125x100, so 4 is used.
                while (bounds.outWidth / (sample * 2) >= mWidth && bounds.outHeight / (sample * 2) >= mHeight) {
                    sample *= 2;
                }
                options.inSampleSize = sample;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // BitmapFactory returns null for bytes it cannot decode; that becomes an IOException
            // and so onLoadFailed.
            if (bitmap == null) {
                throw new IOException("not an image: " + mUrl);
            }
            if (sized) {
                bitmap = centerCrop(bitmap, mWidth, mHeight);
            }
            for (YYBitmapTransformation transform : mTransforms) {
                bitmap = transform.transform(bitmap);
            }
            return bitmap;
        }

        private static Bitmap centerCrop(Bitmap source, int width, int height) {
            // The larger ratio makes the crop fill the target with no empty bars, e.g. 250x200 to
            // 200x150: scale 0.8, crop 250x188 from y=6, then scaled to 200x150.
            float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
            int cropW = Math.min(source.getWidth(), Math.round(width / scale));
            int cropH = Math.min(source.getHeight(), Math.round(height / scale));
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - cropW) / 2,
                    (source.getHeight() - cropH) / 2, cropW, cropH);
            return Bitmap.createScaledBitmap(cropped, width, height, true);
        }
    }
}
