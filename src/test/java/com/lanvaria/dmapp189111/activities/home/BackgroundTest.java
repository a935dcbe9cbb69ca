/*
 * Checks the home screen's background work against the server's Store: a newer release is offered
 * and downloaded, a hot patch is fetched, and the index-trade alarm is set up. Each release or
 * patch test publishes something in the Store and undoes it in finally, so later tests see version
 * 1 with no patch.
 */
package com.lanvaria.dmapp189111.activities.home;

import android.app.AlarmManager;
import android.content.Intent;

import com.lanvaria.dmapp189111.Host;
import com.sylevel.constant.System;
import com.sylevel.utils.SPUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's release and patch checks, and the daily index-trade alarm. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    /**
     * A new Host for each test, as JUnit makes a new instance per method.
     */
    private final Host host = new Host();

    @Test
    public void aNewerReleaseIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // Version 2 with a 200 KiB file is large enough that the download needs the longer settle
        // below.
        Host.server().store.publish(2, false, "修复了已知问题", 200 * 1024);
        try {
            host.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
            // Other dialogs may open first, so they are backed out one by one until the update
            // dialog shows or no dialog remains.
            while (host.dialog() != null && !host.texts().contains("发现新版本\n\n修复了已知问题")) {
                host.back();
            }
            assertTrue(host.texts().contains("发现新版本\n\n修复了已知问题"));
            host.click("确定");
            host.settle(3000);
            assertTrue(host.outside().toString(), host.outside().get(0).startsWith("android.intent.action.VIEW content://"));
            // The file name is the absolute value of the download URL's hashCode, inside the
            // external "yztzDown" directory.
            File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("yztzDown"),
                    String.valueOf(Math.abs((Host.server().address() + "/app/download/dmapp-2.apk").hashCode())));
            assertArrayEquals(Host.server().store.release.file, Files.readAllBytes(apk.toPath()));
        } finally {
            Host.server().store.publish(1, false, "", 0);
        }
    }

    @Test
    public void aDeclinedReleaseLeavesHomeOpen() {
        Host.server().store.publish(2, false, "修复了已知问题", 1024);
        try {
            host.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
            while (host.dialog() != null && !host.texts().contains("发现新版本\n\n修复了已知问题")) {
                host.back();
            }
            host.click("取消");
            assertTrue(host.current() instanceof HomeActivity);
            assertFalse(host.current().isFinishing());
        } finally {
            Host.server().store.publish(1, false, "", 0);
        }
    }

    @Test
    public void aHotPatchForThisVersionIsDownloaded() throws Exception {
        byte[] patch = "patch for version 1".getBytes("UTF-8");
        Host.server().store.publishPatch(1, patch);
        try {
            host.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
            host.settle(1000);
            // A patch published for version 1 is downloaded, and its version and local path are
            // saved in the preferences.
            assertEquals(1, SPUtils.getInt("PatchVersion"));
            assertArrayEquals(patch, Files.readAllBytes(new File(SPUtils.getString("PatchLocalPath")).toPath()));
        } finally {
            Host.server().store.patches.clear();
        }
    }

    @Test
    public void theIndexTradeAlarmIsSetForNineFifteenTomorrowAndRefreshesTheIndex() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        // No screen is started here, so the alarm must already be scheduled by the time the
        // application is created.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar tomorrow = Calendar.getInstance();
        // Adding one day through Calendar keeps DAY_OF_YEAR right across month ends.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, at.get(Calendar.MINUTE));

        // Each test's application replaces System's data objects with new ones, so the index time
        // starts at 0 until the alarm fires.
        assertEquals(0, System.TRADE_INDEX_DATA.getNowTime());
        alarm.operation.send();
        host.settle(1000);
        assertTrue(System.TRADE_INDEX_DATA.getNowTime() > 0);
        assertEquals("18", System.TRADE_RISK_DATA.getServiceCharge().getValue());
    }
}
