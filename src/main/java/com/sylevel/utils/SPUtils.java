/*
 * Gives static access to one settings store, the SharedPreference named "dm", which is created
 * when the class is first used. Every method passes its arguments straight to that single
 * instance, so all callers read and write the same keys.
 */
package com.sylevel.utils;

/**
 * The app's settings, kept in the shared preferences file "dm".
 */
public class SPUtils {
    private static final SharedPreference PREFERENCE = new SharedPreference("dm");

    /**
     * Accepts any Object; which types can actually be stored is decided by SharedPreference.put.
     */
    public static void put(String key, Object value) {
        PREFERENCE.put(key, value);
    }

    /**
     * The overloads without a default leave the result for a missing key to SharedPreference.
     */
    public static String getString(String key) {
        return PREFERENCE.getString(key);
    }

    public static String getString(String key, String defaultValue) {
        return PREFERENCE.getString(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return PREFERENCE.getBoolean(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return PREFERENCE.getBoolean(key, defaultValue);
    }

    public static int getInt(String key) {
        return PREFERENCE.getInt(key);
    }

    public static long getLong(String key) {
        return PREFERENCE.getLong(key);
    }

    public static boolean contains(String key) {
        return PREFERENCE.contains(key);
    }

    public static void remove(String key) {
        PREFERENCE.remove(key);
    }
}
