/*
 * Supplies the content of a permission guide dialog to the dialog framework through
 * BaseDialog.init and getId. The int type given to the constructor picks the icon and tip text,
 * and the optional callback receives the user's choice. Close-type exits (the no-ask-again link,
 * the close icon, and a back-key cancel) all call onClickClose, while the agree button calls
 * onClickAgree. For the contact type each exit also reports a HiidoEvent. The view fields stay
 * null until init has set the content view, and setIllustrateTip depends on that.
 */
package com.yy.appbase.permission.helper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;

import com.yy.appbase.R;
import com.yy.appbase.span.ChainSpan;
import com.yy.appbase.ui.widget.image.RoundImageView;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.ColorUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.framework.core.ui.dialog.frame.BaseDialog;
import com.yy.framework.core.ui.dialog.frame.DialogId;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PermissionGuideDialog implements BaseDialog {
    /**
     * mType holds one of the TYPE_* ints; the branch at the end of init compares against it.
     * mCallback may be null, and every use below checks it first.
     */
    private int mType;
    private PermissionGuideCallback mCallback;

    /**
     * These views are bound in init and stay null if init returned early because the dialog had no
     * window.
     */
    private YYImageView ivClose;
    private RoundImageView ivIcon;
    private YYTextView tvTip;
    private YYTextView tvAgree;
    private YYTextView tvNoAskAgain;

    /**
     * With SOURCE retention this annotation is discarded at compile time and has no members, so
     * any int reaches the constructor unchecked.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionTipFromType{}

    //弹窗来源于通讯录
    public static final int TYPE_FROM_CONTACT = 0;

    //来源于定位
    public static final int TYPE_FROM_LOCATION = 1;

    //来源于打开h5操作
    public static final int TYPE_NO_H5_LINK = 2;

    //来源于打开悬浮窗权限
    public static final int TYPE_NO_ALTER_WINDOW_PERMISSION = 3;

    public static final int TYPE_PACKAGE_USER_STATES = 4;

    /**
     * The constructor only stores its arguments; no view work happens until the framework calls
     * init.
     */
    public PermissionGuideDialog(@PermissionTipFromType int type, PermissionGuideCallback callback) {
        this.mType = type;
        this.mCallback = callback;
    }

    @Override
    public void init(Dialog dialog) {
        Window window = dialog.getWindow();
        // Touching outside does nothing, but with cancelable set to true the back key cancels the
        // dialog. That cancel runs the OnCancelListener below and so calls onClickClose.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);//点击返回键可以消失
        // Without a window, init returns before any view or listener is set, and later
        // setIllustrateTip calls become no-ops.
        if (window == null) return;
        window.setContentView(R.layout.layout_dialog_permission_guide);
        ivClose = window.findViewById(R.id.iv_close);
        ivIcon = window.findViewById(R.id.iv_icon);
        tvTip = window.findViewById(R.id.tv_tip);
        tvAgree = window.findViewById(R.id.tv_permission_agree);
        tvNoAskAgain = window.findViewById(R.id.tv_no_ask_again);
        // LinkMovementMethod is needed for the clickable span built below to receive taps on this
        // TextView.
        tvNoAskAgain.setMovementMethod(LinkMovementMethod.getInstance());

        // Builds one clickable block from the no-ask-again string, colored with the parsed hex
        // color. Tapping it behaves like the close icon, and onFinish puts the built text into
        // tvNoAskAgain.
        ChainSpan.of().beginBlock()
                .append(ResourceUtils.getString(R.string.title_permisson_no_ask_again))
                .onBlockClick(() ->{
                    if (mCallback != null) {
                        mCallback.onClickClose();
                    }
                    // Only the contact type reports, with function_id contact_delete_click, which
                    // is the same event the close icon and a cancel send.
                    if (mType == TYPE_FROM_CONTACT) {
                        HiidoEvent event = HiidoEvent.obtain()
                                .eventId("20024335")
                                .put("function_id", "contact_delete_click")
                                .put("click_source", String.valueOf(1));
                        HiidoStatis.reportEvent(event);
                    }
                }, true, ColorUtils.parseColor("#185EFF"))
                .endBlock()
                .onFinish(data ->{
                    if (null != tvNoAskAgain && data != null) {
                        tvNoAskAgain.setText(data);
                    }

                }).build();

        // The close icon only notifies the callback and reports. The callback decides what
        // follows.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mCallback) {
                    mCallback.onClickClose();
                }
                if (mType == TYPE_FROM_CONTACT) {
                    HiidoEvent event = HiidoEvent.obtain()
                            .eventId("20024335")
                            .put("function_id", "contact_delete_click")
                            .put("click_source", String.valueOf(1));
                    HiidoStatis.reportEvent(event);
                }
            }
        });

        // Runs on a back-key cancel, giving the same callback and report as the close icon.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (null != mCallback) {
                    mCallback.onClickClose();
                }
                if (mType == TYPE_FROM_CONTACT) {
                    HiidoEvent event = HiidoEvent.obtain()
                            .eventId("20024335")
                            .put("function_id", "contact_delete_click")
                            .put("click_source", String.valueOf(1));
                    HiidoStatis.reportEvent(event);
                }
            }
        });

        // Agree is the only path that calls onClickAgree, and for contacts it reports
        // contact_click instead of contact_delete_click.
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mCallback) {
                    mCallback.onClickAgree();
                }
                if (mType == TYPE_FROM_CONTACT) {
                    HiidoEvent event = HiidoEvent.obtain()
                            .eventId("20024335")
                            .put("function_id", "contact_click")
                            .put("click_source", String.valueOf(1));
                    HiidoStatis.reportEvent(event);
                }
            }
        });

        // Only TYPE_NO_H5_LINK also relabels the agree button. A type matching no branch keeps
        // whatever icon and text the layout defines.
        if (mType == TYPE_FROM_LOCATION) {
            ivIcon.setImageResource(R.drawable.permission_guide_dialog_location);
            tvTip.setText(R.string.permission_location_access_illustate);
        } else if (mType == TYPE_FROM_CONTACT) {
            ivIcon.setImageResource(R.drawable.permission_guide_dialog_contact);
            tvTip.setText(R.string.contact_pemission_access_illustate);
        } else if (mType == TYPE_NO_H5_LINK) {
            ivIcon.setImageResource(R.drawable.icon_gang_up_guide);
            tvTip.setText(R.string.tips_no_link);
            tvAgree.setText(R.string.tips_no_link_detail);
        } else if (mType == TYPE_NO_ALTER_WINDOW_PERMISSION) {
            ivIcon.setImageResource(R.drawable.icon_gang_up_permission);
            tvTip.setText(R.string.tips_no_alter_window_permission);
        } else if (mType == TYPE_PACKAGE_USER_STATES) {
            ivIcon.setImageResource(R.drawable.icon_gang_up_permission);
            tvTip.setText(R.string.tips_package_user_states_permission);
        }

        // If setting the window animation fails, the error is logged. In debug builds it is also
        // rethrown so the failure surfaces, while release builds show the dialog without the
        // animation.
        try {
            window.setWindowAnimations(R.style.DialogAnimationTopBottom);
        } catch (Exception e) {
            MLog.error("PermissionGuideDialog", e);
            if (RuntimeContext.sIsDebuggable) {
                throw e;
            }
        }

    }

    @Override
    public int getId() {
        // getId returns the fixed DialogId.PermissionGuideDialog value for every instance,
        // whatever its type.
        return DialogId.PermissionGuideDialog;
    }

    /**
     * onClickClose is reached from three places (the link, the close icon and a cancel), so
     * implementations cannot tell which one fired.
     */
    public interface PermissionGuideCallback{
        void onClickAgree();
        void onClickClose();
    }

    /**
     * setIllustrateTip does nothing before init binds tvTip. Called after init, it replaces the
     * tip text that the type chose, for example the location string for TYPE_FROM_LOCATION.
     */
    public void setIllustrateTip(String illustrateTip) {
        if (null != tvTip) {
            tvTip.setText(illustrateTip);
        }
    }
}
