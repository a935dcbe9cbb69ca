/*
 * Sets a field or calls a no-argument method by name through reflection, with setAccessible(true)
 * lifting access checks. getDeclaredField and getDeclaredMethod find only members declared on
 * targetClazz itself, not inherited ones. Any failure is printed and swallowed.
 */
package com.sylevel.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Invoke工具
 */

public class InvokeUtil {

    public static void invokeField(Object context, Class<?> targetClazz,String name, Object val){

        try {
        Field f = targetClazz.getDeclaredField(name);
        f.setAccessible(true);
            f.set(context, val);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void invokeMethodNoParam(Object context, Class<?> targetClazz,String name){

        try {
            Method m = targetClazz.getDeclaredMethod(name);
            m.setAccessible(true);
            m.invoke(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
