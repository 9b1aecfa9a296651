/*
 * Wraps a BaseDialog in an Android Dialog and calls its init exactly once, on the first show, so
 * the content is built lazily and not rebuilt on later shows. A process-wide callback, when set,
 * hears every show and dismiss of any instance. Dismiss and cancel listeners are stored here as
 * well as passed to the platform, so callers can read them back through the getters.
 */
package com.yy.framework.core.ui.dialog.frame.YYDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.yy.framework.core.ui.dialog.frame.BaseDialog;

/**
 * 承载 BaseDialog 的 Dialog：首次 show 时调用 BaseDialog.init
 */
public class YYDialog extends Dialog {
    /**
     * This field is static and shared by every instance. Setting a new callback replaces the old
     * one, and null turns reporting off.
     */
    private static OnDialogShowCallback sOnDialogShowCallback;

    private final BaseDialog mBaseDialog;
    private boolean mInited;
    private OnDismissListener mDismissListener;
    private OnCancelListener mCancelListener;

    public interface OnDialogShowCallback {
        void onDialogShow(Dialog dialog);

        void onDialogHide(Dialog dialog);
    }

    public YYDialog(Context context, BaseDialog baseDialog) {
        super(context);
        mBaseDialog = baseDialog;
    }

    public static void setOnDialogShowCallback(OnDialogShowCallback callback) {
        sOnDialogShowCallback = callback;
    }

    @Override
    public void show() {
        // The flag is set before init runs, so a show called from inside init does not run init a
        // second time.
        if (!mInited) {
            mInited = true;
            mBaseDialog.init(this);
        }
        super.show();
        if (sOnDialogShowCallback != null) {
            sOnDialogShowCallback.onDialogShow(this);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The hide is reported only after super.dismiss has run, mirroring show, which reports
        // after super.show.
        if (sOnDialogShowCallback != null) {
            sOnDialogShowCallback.onDialogHide(this);
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        // The listener is kept locally because the platform Dialog offers no way to read it back;
        // getDismisslistener returns this copy.
        mDismissListener = listener;
        super.setOnDismissListener(listener);
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        mCancelListener = listener;
        super.setOnCancelListener(listener);
    }

    public DialogInterface.OnDismissListener getDismisslistener() {
        return mDismissListener;
    }

    public DialogInterface.OnCancelListener getCancellistener() {
        return mCancelListener;
    }

    /**
     * The id comes from the wrapped BaseDialog, so two YYDialogs wrapping the same content report
     * the same id.
     */
    public int getDialogId() {
        return mBaseDialog.getId();
    }
}
