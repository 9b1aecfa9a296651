/*
 * Maps screen-on, screen-off and user-present broadcasts to the matching listener method, passing
 * on the receiving context.
 */
package com.yy.appbase.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 亮屏、灭屏、解锁的广播, handed to the listener.
 */
public class ScreenBroadcastReceiver extends BroadcastReceiver {
    private final ScreenStateListener mListener;

    public ScreenBroadcastReceiver(ScreenStateListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored. Which actions arrive depends on the IntentFilter the
        // receiver is registered with.
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            mListener.screenOnCallBack(context);
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            mListener.screenOffCallBack(context);
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            // USER_PRESENT arrives after the user unlocks, separately from screen-on.
            mListener.screenPresentCallBack(context);
        }
    }
}
