/*
 * Converts dp to px with the app's density, rounded to nearest, e.g. 8dp at 2.75 gives 22;
 * RuntimeContext.sApplicationContext must be set first.
 */
package com.yy.base.utils;

import com.yy.base.env.RuntimeContext;

public class ResolutionUtils {

    public static int dip2Px(float dp) {
        return (int) (dp * RuntimeContext.sApplicationContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
