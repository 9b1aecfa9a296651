/*
 * Builds styled text by chaining calls on one SpannableStringBuilder. beginBlock marks a start,
 * append adds text, onBlockClick sets the click and look, and endBlock spans everything since the
 * mark. endBlock reads the mark and settings left by the earlier calls, so their order matters.
 */
package com.yy.appbase.span;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.yy.appbase.common.Callback;

/**
 * 链式拼接 Spannable：beginBlock/append/onBlockClick/endBlock，build 后交给 onFinish 的回调
 */
public class ChainSpan {
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    /**
     * Builder length at beginBlock; endBlock spans from here to the current length, e.g. 5 chars
     * before and 3 appended gives the range 5..8.
     */
    private int mBlockStart;
    private Runnable mBlockClick;
    private boolean mBlockUnderline;
    private int mBlockColor;
    private Callback<Spannable> mFinishCallback;

    public static ChainSpan of() {
        return new ChainSpan();
    }

    public ChainSpan beginBlock() {
        mBlockStart = mBuilder.length();
        // Clearing the click keeps a block without onBlockClick from reusing the previous block's;
        // underline and color are left as they were but only matter once a click is set.
        mBlockClick = null;
        return this;
    }

    public ChainSpan append(CharSequence text) {
        mBuilder.append(text);
        return this;
    }

    public ChainSpan onBlockClick(Runnable click, boolean underline, int color) {
        mBlockClick = click;
        mBlockUnderline = underline;
        mBlockColor = color;
        return this;
    }

    public ChainSpan endBlock() {
        if (mBlockClick != null) {
            // Copied into finals so the span keeps this block's settings after a later block
            // changes the fields.
            final Runnable click = mBlockClick;
            final boolean underline = mBlockUnderline;
            final int color = mBlockColor;
            mBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    click.run();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(underline);
                }
            }, mBlockStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public ChainSpan onFinish(Callback<Spannable> callback) {
        mFinishCallback = callback;
        return this;
    }

    public Spannable build() {
        if (mFinishCallback != null) {
            // The callback gets the same builder that is returned, and it runs on every build
            // call.
            mFinishCallback.onResponse(mBuilder);
        }
        return mBuilder;
    }
}
