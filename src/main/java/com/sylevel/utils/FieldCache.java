/*
 * Caches getDeclaredFields per class name in a static map, so each class's own fields (inherited
 * ones excluded) are read by reflection once. The fill step is synchronized and rechecks the key,
 * and callers share the cached array.
 */
package com.sylevel.utils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * FieldCache
 */
public class FieldCache {

    private static Map<String, Field[]> cache = new HashMap<>();

    public static Field[] getFields(Class<?> clazz){

        String classNmae = clazz.getName();
        if(cache.containsKey(classNmae)){
            return cache.get(classNmae);
        }

        synchronized (cache){
            if(!cache.containsKey(classNmae)){
                cache.put(classNmae, clazz.getDeclaredFields());
            }
        }

        return cache.get(classNmae);
    }
}
