/*
 * Schedules a one-shot alarm that starts DmService with the index-trade action at 09:15:00 local
 * time on the next day. startTask first calls stopTask, which builds an identical PendingIntent
 * (same request code, action and target class) so AlarmManager can match and cancel any pending
 * alarm before the new one is set.
 */
package com.sylevel.task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.services.DmService;
import com.sylevel.constant.Settings;

import java.util.Calendar;

public class IndexTradeTask {
    private final static String TAG = "IndexTradeTask";
    private final static int REQ_CODE = 2001;
    public static void startTask() {
        stopTask();
        Log.d(TAG, "start index trade task");
        // The request code is 2001 plus a settings offset, and stopTask must compute the same
        // value or the cancel will not match.
        int reqCode = REQ_CODE + Settings.YZTZ_DM_TASK_CODE_START_NUMBER;
        Intent intent = new Intent("com.sylevel.index.trade.action");
        intent.setClass(DmApp.getInstance(), DmService.class);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 15);
        c.set(Calendar.SECOND, 0);
        // A day is always added, even when 09:15 today is still ahead: at 08:00 the alarm fires
        // tomorrow at 09:15. Milliseconds from the current time are not cleared, so they carry
        // over.
        c.add(Calendar.DAY_OF_MONTH, 1);
        // The delay t is only logged; the alarm uses the absolute time.
        long t = c.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
        PendingIntent pIntent = PendingIntent.getService(DmApp.getInstance(), reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) DmApp.getInstance().getSystemService(Context.ALARM_SERVICE);
        Log.d(TAG, "calc the task next time is:"+t);
        // From KitKat on, set() may be deferred, so setExact keeps the exact time; RTC does not
        // wake a sleeping device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC, c.getTimeInMillis(), pIntent);
        } else {
            alarmManager.set(AlarmManager.RTC, c.getTimeInMillis(), pIntent);
        }
    }

    private static void stopTask(){
        int reqCode = REQ_CODE + Settings.YZTZ_DM_TASK_CODE_START_NUMBER;
        Intent intent = new Intent("com.sylevel.index.trade.action");
        intent.setClass(DmApp.getInstance(), DmService.class);
        PendingIntent pIntent = PendingIntent.getService(DmApp.getInstance(), reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) DmApp.getInstance().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pIntent);
    }
}
