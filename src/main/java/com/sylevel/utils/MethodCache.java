/*
 * Caches reflection results in two static maps: the public methods of a class, keyed by class
 * name, and the property name behind each setter. Each lookup checks its map first, then fills it
 * inside a lock on that map and checks again there, so only one entry is stored per key.
 */
package com.sylevel.utils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MethodCache {
    private static Map<String, Method[]> cache = new HashMap<>();

    private static Map<Method, String> paramCache = new HashMap<>();

    public static Method[] getMethods(Class<?> clazz){
        String key = clazz.getName();

        if(cache.containsKey(key))
            return cache.get(key);

        synchronized (cache){
            if(!cache.containsKey(key))
                cache.put(key, clazz.getMethods());
        }

        return cache.get(key);
    }

    public static String getSetMethodIndex(Method method){
        if(paramCache.containsKey(method))
            return paramCache.get(method);

        synchronized (paramCache){
            if(!paramCache.containsKey(method)) {
                try {
                    // The name is lower-cased before the prefix is cut, so setUserName gives
                    // "username"; names not starting with set are never stored and return null.
                    String key = method.getName().toLowerCase();
                    if (key.startsWith("set")) {
                        key = key.substring(3);
                        paramCache.put(method, key);
                    }
                }catch (Exception e){

                }
            }
        }

        return paramCache.get(method);
    }
}
