/*
 * Shows PermissionGuideDialog inside a YYDialog on a Robolectric activity and checks the icon and
 * strings each type shows, which callback each way of agreeing or closing reaches, and which
 * HiidoStatis reports the contact type writes. The shared callback records calls in mClicks in
 * order. Reports are read back from ShadowLog, filtered by one event number.
 */
package com.yy.appbase.permission.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.appbase.R;
import com.yy.framework.core.ui.dialog.frame.YYDialog.YYDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuideDialogTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<String> mClicks = new ArrayList<>();
    private final PermissionGuideDialog.PermissionGuideCallback mCallback = new PermissionGuideDialog.PermissionGuideCallback() {
        @Override
        public void onClickAgree() {
            mClicks.add("agree");
        }

        @Override
        public void onClickClose() {
            mClicks.add("close");
        }
    };

    /**
     * Each call builds a new activity, so the dialogs shown in a loop never share a window.
     */
    private YYDialog show(int type, PermissionGuideDialog.PermissionGuideCallback callback) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YYDialog dialog = new YYDialog(activity, new PermissionGuideDialog(type, callback));
        dialog.show();
        return dialog;
    }

    private static int iconOf(YYDialog dialog) {
        ImageView icon = dialog.findViewById(R.id.iv_icon);
        // Robolectric's shadow bitmap keeps the resource id it was decoded from, so the icon is
        // compared by drawable id instead of by pixels. The cast expects the ImageView to hold a
        // BitmapDrawable.
        return shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    private static String text(YYDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The expected text is resolved through the dialog's own context, so it uses the same
     * resources as the view.
     */
    private static String str(YYDialog dialog, int id) {
        return dialog.getContext().getString(id);
    }

    /**
     * Only HiidoStatis log lines that contain this number are kept, and each line counts as one
     * report.
     */
    private static List<String> contactReports() {
        return ShadowLog.getLogsForTag("HiidoStatis").stream().map(item -> item.msg)
                .filter(msg -> msg.contains("20024335")).collect(Collectors.toList());
    }

    @Test
    public void eachTypeShowsItsIconAndTip() {
        // Each row holds a type, the expected icon and the expected tip. Type 7 is none of the
        // named constants and falls back to the default icon and tip.
        int[][] cases = {
                {PermissionGuideDialog.TYPE_FROM_CONTACT, R.drawable.permission_guide_dialog_contact, R.string.contact_pemission_access_illustate},
                {PermissionGuideDialog.TYPE_FROM_LOCATION, R.drawable.permission_guide_dialog_location, R.string.permission_location_access_illustate},
                {PermissionGuideDialog.TYPE_NO_H5_LINK, R.drawable.icon_gang_up_guide, R.string.tips_no_link},
                {PermissionGuideDialog.TYPE_NO_ALTER_WINDOW_PERMISSION, R.drawable.icon_gang_up_permission, R.string.tips_no_alter_window_permission},
                {PermissionGuideDialog.TYPE_PACKAGE_USER_STATES, R.drawable.icon_gang_up_permission, R.string.tips_package_user_states_permission},
                {7, R.drawable.icon_permission_guide_default, R.string.permission_guide_tip},
        };
        for (int[] c : cases) {
            YYDialog dialog = show(c[0], mCallback);
            assertEquals("type " + c[0], c[1], iconOf(dialog));
            assertEquals(str(dialog, c[2]), text(dialog, R.id.tv_tip));
            // Only TYPE_NO_H5_LINK swaps the agree button text. Every other type, including 7,
            // keeps permission_guide_agree.
            int agree = c[0] == PermissionGuideDialog.TYPE_NO_H5_LINK ? R.string.tips_no_link_detail : R.string.permission_guide_agree;
            assertEquals(str(dialog, agree), text(dialog, R.id.tv_permission_agree));
            assertEquals(str(dialog, R.string.title_permisson_no_ask_again), text(dialog, R.id.tv_no_ask_again));
        }
    }

    @Test
    public void contactClicksCallBackAndReport() {
        YYDialog dialog = show(PermissionGuideDialog.TYPE_FROM_CONTACT, mCallback);
        dialog.findViewById(R.id.tv_permission_agree).performClick();
        dialog.findViewById(R.id.iv_close).performClick();
        TextView noAskAgain = dialog.findViewById(R.id.tv_no_ask_again);
        ((Spanned) noAskAgain.getText()).getSpans(0, noAskAgain.length(), ClickableSpan.class)[0].onClick(noAskAgain);
        // cancel reaches the dialog through a message on the main looper. Idling runs it, so the
        // fourth callback is recorded before the asserts.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();

        // One agree, then one close each from the close icon, the span and the cancel.
        assertEquals(List.of("agree", "close", "close", "close"), mClicks);
        List<String> reports = contactReports();
        // The first report belongs to the agree click. The three closes each write
        // contact_delete_click.
        assertEquals(4, reports.size());
        assertTrue(reports.get(0).contains("function_id=contact_click"));
        for (String report : reports.subList(1, 4)) {
            assertTrue(report.contains("function_id=contact_delete_click"));
        }
    }

    @Test
    public void otherTypesReportNothingAndNullCallbackIsFine() {
        YYDialog dialog = show(PermissionGuideDialog.TYPE_FROM_LOCATION, mCallback);
        dialog.findViewById(R.id.tv_permission_agree).performClick();
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // The location type still calls back for agree and for closing by cancel.
        assertEquals(List.of("agree", "close"), mClicks);

        // A null callback must not throw on either click. The contact type still writes its two
        // reports, and a count of exactly 2 also shows that the location dialog wrote none.
        dialog = show(PermissionGuideDialog.TYPE_FROM_CONTACT, null);
        dialog.findViewById(R.id.tv_permission_agree).performClick();
        dialog.findViewById(R.id.iv_close).performClick();
        assertEquals(2, contactReports().size());
    }

    @Test
    public void illustrateTipReplacesTheTipOnlyAfterInit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionGuideDialog guide = new PermissionGuideDialog(PermissionGuideDialog.TYPE_FROM_LOCATION, mCallback);
        // A tip set before the view exists is not applied: after show, the type's own tip is
        // shown.
        guide.setIllustrateTip("before");
        YYDialog dialog = new YYDialog(activity, guide);
        dialog.show();
        assertEquals(str(dialog, R.string.permission_location_access_illustate), text(dialog, R.id.tv_tip));
        // Once the view exists, the setter writes straight into tv_tip.
        guide.setIllustrateTip("after");
        assertEquals("after", text(dialog, R.id.tv_tip));
    }
}
