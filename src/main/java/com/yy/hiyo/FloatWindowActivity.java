/*
 * Shows a floating push message. It reads a FloatPushItem from its launching intent, fills in the
 * title and content text, and loads the optional image asynchronously as a square of fixed size.
 * With no push data it finishes at once. With no image URL, or when the load fails, the image view
 * is set to GONE so the layout closes around it.
 */
package com.yy.hiyo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.appbase.R;
import com.yy.appbase.push.FloatPushItem;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.StringUtils;

/**
 * 浮动PUSH: shows the push's title, content and image, shown even when notifications are off.
 */
public class FloatWindowActivity extends Activity {
    private static final String TAG = "FloatWindowActivity";
    public static final String KEY_FLOAT_DATA = "push_float_data";
    private static final int IMAGE_SIZE_DP = 48;

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FloatPushItem item = (FloatPushItem) getIntent().getSerializableExtra(KEY_FLOAT_DATA);
        // A missing or null KEY_FLOAT_DATA extra ends the activity before any layout is set, so
        // none of the findViewById calls below run.
        if (item == null) {
            MLog.warn(TAG, "no float push data");
            finish();
            return;
        }
        setContentView(R.layout.activity_float_window);
        ((TextView) findViewById(R.id.tv_float_title)).setText(item.getTitle());
        ((TextView) findViewById(R.id.tv_float_content)).setText(item.getContent());
        final ImageView image = findViewById(R.id.iv_float_image);
        // An empty URL returns early, so the image loader is never started and only the text is
        // shown.
        if (StringUtils.isEmpty(item.getImageUrl())) {
            image.setVisibility(View.GONE);
            return;
        }
        // Width and height both use this one converted value, so the bitmap is requested as a
        // square of IMAGE_SIZE_DP on each side.
        int size = ResolutionUtils.dip2Px(IMAGE_SIZE_DP);
        ImageLoader.withBitmap(this, item.getImageUrl(), new ImageLoader.BitmapLoadListener() {
            @Override
            public void onResourceReady(Bitmap bitmap) {
                image.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(Exception e) {
                // On failure the URL and the exception are logged, and the image view is hidden
                // rather than left blank.
                MLog.warn(TAG, "float push image %s failed: %s", item.getImageUrl(), e);
                image.setVisibility(View.GONE);
            }
        }).setSize(size, size).load();
    }
}
