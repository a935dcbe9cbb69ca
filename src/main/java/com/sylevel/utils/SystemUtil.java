/*
 * Answers questions about the installed app and the device through the DmApp instance: version
 * code and name, distribution channel, link scheme, storage directories and network state. The two
 * version getters share packageInfo, which turns a failed lookup into null, and each getter then
 * turns null into its own fallback. Every directory getter creates its directory when it is
 * missing and returns the absolute path.
 */
package com.sylevel.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;

import java.io.File;

/**
 * Facts about the installed app and the device.
 */
public class SystemUtil {
    /** The channel of the base package, which has no channel of its own. */
    private static final String BASE_CHANNEL = "YZTZ";

    /**
     * Looks up the app's own package with no extra flags; a NameNotFoundException becomes null
     * instead of propagating.
     */
    private static PackageInfo packageInfo() {
        DmApp app = DmApp.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersion() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    /** The channel a channel build names in its manifest meta-data UMENG_CHANNEL. */
    public static String getAppChannel() {
        DmApp app = DmApp.getInstance();
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            // Both checks are needed: a build without meta-data has a null bundle, and one with
            // meta-data but no UMENG_CHANNEL key gets null from getString.
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is only printed; the method then falls through and returns the base
            // channel.
            e.printStackTrace();
        }
        return BASE_CHANNEL;
    }

    /**
     * Also true when a build names YZTZ explicitly as its channel, since only the text is
     * compared.
     */
    public static boolean isBasePackage() {
        return BASE_CHANNEL.equals(getAppChannel());
    }

    /** The scheme of the app's own links. */
    public static String getScheme() {
        return DmApp.getInstance().getString(R.string.scheme);
    }

    private static String dir(File parent, String sub) {
        // mkdirs also creates any missing parents, so a sub such as "a/b" works in one call.
        File dir = new File(parent, sub);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getExternalFilesDir(String sub) {
        // getExternalFilesDir returns null when shared storage is unavailable; in that case the
        // app's internal files directory is used.
        File base = DmApp.getInstance().getExternalFilesDir(null);
        return dir(base != null ? base : DmApp.getInstance().getFilesDir(), sub);
    }

    public static String getCacheFilesDir(String sub) {
        return dir(DmApp.getInstance().getCacheDir(), sub);
    }

    public static String getExternalDCIMDir() {
        // The Camera folder inside the public DCIM directory, which is shared with other apps and
        // is not under the app's own storage.
        return dir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) DmApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
