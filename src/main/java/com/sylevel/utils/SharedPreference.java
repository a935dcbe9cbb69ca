/*
 * Wraps one named private SharedPreferences file: put picks the typed setter from the value's
 * runtime class, and the getters route through one private get that picks the typed reader from
 * the default's class. Writes are saved through SharedPreferencesCompat, which uses the
 * asynchronous apply when reflection finds it and commit otherwise.
 */
package com.sylevel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvaria.dmapp189111.DmApp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SharedPreference {

    private SharedPreferences sp;
    private String filename;

    /**
     * Each instance reads and writes the preferences file with this name in MODE_PRIVATE.
     */
    public SharedPreference(String filename){
        this.filename = filename;
        this.sp = DmApp.getInstance().getSharedPreferences(filename, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据
     */
    public void put(String key, Object object) {
        // A fresh Editor per call, so each put is saved on its own.
        SharedPreferences.Editor editor = this.sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Other types, Double included, are saved as their toString text; a null value throws
            // NullPointerException here.
            editor.putString(key, object.toString());
        }
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 通过键值获取数据
     */
    private Object get(String key, Object defaultObject) {
        // The default's type chooses the reader, so it must match how put stored the key, or
        // SharedPreferences throws ClassCastException. A Double default reads the stored string
        // and parses it: put("k", 2.5) saves "2.5" and getDouble("k") returns 2.5.
        Object result;
        if(defaultObject instanceof String)
            result = sp.getString(key, (String) defaultObject);
        else if(defaultObject instanceof Integer)
            result = sp.getInt(key, (int) defaultObject);
        else if(defaultObject instanceof Boolean)
            result = sp.getBoolean(key, (boolean) defaultObject);
        else if(defaultObject instanceof Float)
            result = sp.getFloat(key, (float) defaultObject);
        else if(defaultObject instanceof Long)
            result = sp.getLong(key, (long) defaultObject);
        else if(defaultObject instanceof Double)
            result = Double.parseDouble(sp.getString(key, String.valueOf(defaultObject)));
        else {
            // A null default, as from getString(key), falls through here and gives null when the
            // key is absent.
            result = sp.getString(key, (String) defaultObject);
        }

        return result;
    }

    public String getString(String key){
        return (String)this.get(key, null);
    }
    public String getString(String key, String defaultVaule){
        return (String)this.get(key, defaultVaule);
    }

    public int getInt(String key){
        // Absent keys give 0, false, 0f or 0L in the one-argument getters.
        return (int)this.get(key, 0);
    }

    public int getInt(String key, int defaultVaule){
        return (int)this.get(key, defaultVaule);
    }

    public boolean getBoolean(String key){
        return (boolean)this.get(key, false);
    }

    public boolean getBoolean(String key, boolean defaultVaule){
        return (boolean)this.get(key, defaultVaule);
    }

    public float getFloat(String key){
        return (float)this.get(key, 0f);
    }

    public long getLong(String key){
        return (long)this.get(key, 0L);
    }

    public double getDouble(String key){
        return (double)this.get(key, 0d);
    }

    /**
     * 移除某个key值已经对应的值
     *
     */
    public void remove(String key) {
        SharedPreferences.Editor editor = this.sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     */
    public void clear(Context context) {
        SharedPreferences.Editor editor = this.sp.edit();
        // Removes every key in this file only.
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     *
     */
    public boolean contains(String key) {
        return this.sp.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     *
     */
    private static class SharedPreferencesCompat {
        /**
         * Looked up once when the nested class loads; null when Editor has no apply method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         */
        @SuppressWarnings({ "unchecked", "rawtypes" })
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        public static void apply(SharedPreferences.Editor editor) {
            // Falls back to the synchronous commit if apply is missing or its reflective call
            // fails.
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }
}
