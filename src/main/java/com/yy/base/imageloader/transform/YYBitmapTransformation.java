package com.yy.base.imageloader.transform;

import android.graphics.Bitmap;

/**
 * A change applied to a loaded bitmap before it is handed out.
 */
public abstract class YYBitmapTransformation {

    /**
     * @return the changed bitmap (a new one; the source is left as it is)
     */
    public abstract Bitmap transform(Bitmap source);
}
