/*
 * Shows an ImageView whose content is clipped to a rectangle with 8dp rounded corners, rebuilding
 * the clip path from the current size on every draw.
 */
package com.yy.appbase.ui.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.yy.base.memoryrecycle.views.YYImageView;

/**
 * 圆角图片
 */
public class RoundImageView extends YYImageView {
    private static final float RADIUS_DP = 8;

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Density turns dp into px with no rounding, e.g. 8dp at density 3 gives 24px.
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw makes the image itself stop at the rounded edge.
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
    }
}
