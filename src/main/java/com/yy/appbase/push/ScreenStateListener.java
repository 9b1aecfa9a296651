/*
 * Three callbacks, for screen on, screen off and unlock, each receiving a context.
 */
package com.yy.appbase.push;

import android.content.Context;

public interface ScreenStateListener {
    void screenOnCallBack(Context context);

    void screenOffCallBack(Context context);

    void screenPresentCallBack(Context context);
}
