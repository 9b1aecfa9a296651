/*
 * Draws the source through a clamping BitmapShader into a new bitmap of the same size as one
 * anti-aliased round rectangle, so the corners come out transparent.
 */
package com.yy.base.imageloader.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.yy.base.utils.ResolutionUtils;

/**
 * Rounds the corners by a radius in dp; outside them the bitmap turns transparent.
 */
public class GlideRoundTransform extends YYBitmapTransformation {
    private final int mRadiusDp;

    public GlideRoundTransform(int radiusDp) {
        mRadiusDp = radiusDp;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Radius in px from the dp given, e.g. 8dp at density 2.75 gives 22px after dip2Px rounds.
        float radius = ResolutionUtils.dip2Px(mRadiusDp);
        // ARGB_8888 keeps an alpha channel, which the transparent corners need.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }
}
