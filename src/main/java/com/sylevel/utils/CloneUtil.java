/*
 * Copies objects in two ways. One matches bean getters on the source to one-argument setters on
 * the target by property name. The other deep-copies a Serializable object through an in-memory
 * Java serialization round trip. In both, failures are printed and swallowed rather than thrown.
 */
package com.sylevel.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class CloneUtil {

    /**
     * Description：<br/>
     * 将源POJO的属性拷贝到目标POJO<br/>
     * <b>仅用于POJO拷贝，无运行时参数</b><br/>
     *
     */
    public static void cloneObjectOrginal(Object src, Object dest)
    {
        // Maps each property name (the method name minus its get or is prefix) to the value read
        // from src.
        Map<String, Object> map = new HashMap<String, Object>();
        // getMethods includes inherited public methods, so getClass is also invoked and stored
        // under "Class". A getter that needs arguments throws from invoke, which is printed, and
        // that property is skipped.
        for (Method m : src.getClass().getMethods()) {
            String methodName = m.getName();

            Object result = null;
            String attrName = "";
            if (methodName.startsWith("get")) {
                try {
                    result = m.invoke(src);
                    attrName = methodName.substring(3);
                    map.put(attrName, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (methodName.startsWith("is")) {
                try {
                    result = m.invoke(src);
                    attrName = methodName.substring(2);
                    map.put(attrName, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Setters are found through MethodCache and fed the value stored under the same suffix;
        // for example, getName feeds setName and isActive feeds setActive. A type mismatch throws
        // inside invoke, is printed, and only that property is skipped.
        for (Method method : MethodCache.getMethods(dest.getClass())) {
            String methodName = method.getName();
            if (method.getParameterTypes().length == 1 && methodName.startsWith("set")) {
                String attrName = methodName.substring(3);
                try {
                    if (map.containsKey(attrName))
                        method.invoke(dest, map.get(attrName));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Description：<br/>
     * 将源POJO的属性拷贝到目标POJO<br/>
     * <b>仅用于POJO拷贝，无运行时参数</b><br/>
     */
    public static void cloneObject(Object src, Object dest) {
        if (src == null || dest == null) {
            return;
        }
        // The copy runs only when dest is the same class as src or a subclass of it; otherwise the
        // method returns without copying.
        if (src.getClass() != dest.getClass() && !src.getClass().isAssignableFrom(dest.getClass())) {
            return;
        }
        cloneObjectOrginal(src, dest);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T clone(T obj) {
        // Stays null on any failure, such as a non-serializable object in the graph, so callers
        // must handle a null result.
        T cloneObj = null;
        try {
            //写入字节流
            ByteArrayOutputStream obs = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(obs);
            out.writeObject(obj);
            out.close();

            //分配内存，写入原始对象，生成新对象
            ByteArrayInputStream ios = new ByteArrayInputStream(obs.toByteArray());
            ObjectInputStream oin = new ObjectInputStream(ios);
            //返回生成的新对象
            cloneObj = (T) oin.readObject();
            oin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloneObj;
    }
}
