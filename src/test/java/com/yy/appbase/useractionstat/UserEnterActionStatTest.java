/*
 * Calls UserEnterActionStat's static hooks in the order an app start takes, then advances the main
 * looper's virtual clock so that delayed work runs. It then checks the fields of the lines logged
 * under the HiidoStatis tag. Robolectric clears ShadowLog between tests, so each count covers only
 * the current test. The tests expect one report per start, sent either by the first
 * onNextWindowEnter or five seconds after onStarupFinish, and no report while the preference
 * switch is false.
 */
package com.yy.appbase.useractionstat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.yy.appbase.permission.helper.PermissionGuideDialog;
import com.yy.base.utils.SettingFlags;
import com.yy.framework.core.ui.dialog.frame.BaseDialog;
import com.yy.framework.core.ui.dialog.frame.DialogId;
import com.yy.framework.core.ui.dialog.frame.YYDialog.YYDialog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * UserEnterActionStat keeps its state in statics that live on between tests, so the order is fixed.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UserEnterActionStatTest {

    /**
     * Keeps only messages that contain 60129260, so other lines under the HiidoStatis tag do not
     * change the counts below.
     */
    private static List<String> reports() {
        return ShadowLog.getLogsForTag("HiidoStatis").stream()
                .map(item -> item.msg).filter(msg -> msg.contains("60129260")).collect(Collectors.toList());
    }

    @Test
    public void a_switchOffReportsNothing() {
        RuntimeEnvironment.getApplication().getSharedPreferences(SettingFlags.PREF_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean("key_user_enter_action_switch", false).commit();
        UserEnterActionStat.onMainActivity();
        UserEnterActionStat.onHomeShow();
        UserEnterActionStat.onStarupFinish();
        UserEnterActionStat.onNextWindowEnter("window");
        // Six seconds of virtual time runs past the five-second delay shown in c, so an empty list
        // means no report was made, not that one was still waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(reports().isEmpty());
    }

    @Test
    public void b_firstNextWindowReportsTheStepsOnce() {
        UserEnterActionStat.onMainActivity();
        UserEnterActionStat.onSplashShow();
        UserEnterActionStat.onSplashJump("splash://url");
        UserEnterActionStat.onLoginShow();
        UserEnterActionStat.onLoginSuccess(3);
        UserEnterActionStat.onProfileShow();
        UserEnterActionStat.onHomeShow();
        // The tab, page and item calls are checked below as first and last. tabA, pageA and itemA
        // give selectTab, selectPage and clickItem; tabB and pageB give lastSelectTab,
        // lastselectPage and lastClickItemFromPage. selectTabFrom=userclick comes from tabA's
        // BY_USER_CLICK, not from tabB's slide.
        UserEnterActionStat.onHomeTabSelect("tabA", UserEnterActionStat.BY_USER_CLICK);
        UserEnterActionStat.onHomeTabSelect("tabB", "slide");
        UserEnterActionStat.onHomePageSelect("pageA", "", "click");
        UserEnterActionStat.onHomePageSelect("pageB", "", "click");
        UserEnterActionStat.onHomeItemClick("itemA", "tabA", "pageA", "");
        UserEnterActionStat.onHomeItemClick("itemB", "tabB", "pageB", "");
        UserEnterActionStat.onSchemeJump("scheme://url");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new YYDialog(activity, new PermissionGuideDialog(PermissionGuideDialog.TYPE_FROM_LOCATION, null)).show();
        // A second dialog, with the progress-dialog id, is also shown; the checks below only
        // require the permission guide's entry in floatwindow.
        new YYDialog(activity, new BaseDialog() {
            @Override
            public void init(android.app.Dialog dialog) {
            }

            @Override
            public int getId() {
                return DialogId.normalProgressDialog;
            }
        }).show();

        // Only the first next window sends the report. window2 must not appear, and the onHomeShow
        // and onStarupFinish that follow add neither startupfinishTime nor a second report in the
        // next six seconds.
        UserEnterActionStat.onNextWindowEnter("window1");
        UserEnterActionStat.onNextWindowEnter("window2");
        UserEnterActionStat.onHomeShow();
        UserEnterActionStat.onStarupFinish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        List<String> reports = reports();
        assertEquals(1, reports.size());
        String report = reports.get(0);
        // floatwindow is expected as "Dialog:" followed directly by the dialog id and then the
        // class name, with no separator between them.
        for (String field : new String[]{"showSplashTIme=", "splashJumpUrl=splash://url", "showLoginTime=",
                "loginType=3", "showProfileTime=", "showHomeTime=", "selectTab=tabA", "lastSelectTab=tabB",
                "selectTabFrom=userclick", "selectPage=pageA", "lastselectPage=pageB", "clickItem=itemA",
                "lastClickItemFromPage=pageB", "schemeJumpUrl=scheme://url",
                "floatwindow=Dialog:" + DialogId.PermissionGuideDialog + PermissionGuideDialog.class.getName(),
                "nextWindow=window1"}) {
            assertTrue(field + " in " + report, report.contains(field));
        }
        assertFalse(report.contains("window2"));
        assertFalse(report.contains("startupfinishTime"));
    }

    @Test
    public void c_withoutWindowTheEventGoesFiveSecondsAfterStartup() {
        // With no next window after onStarupFinish, the report waits on the clock. There is none
        // at 4900 ms and one by 5100 ms, so the delay falls between the two.
        UserEnterActionStat.onMainActivity();
        UserEnterActionStat.onStarupFinish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(reports().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // A window entered after the timed report neither joins it nor causes a second one.
        UserEnterActionStat.onNextWindowEnter("late");
        List<String> reports = reports();
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).contains("startupfinishTime="));
        assertFalse(reports.get(0).contains("late"));
    }
}
