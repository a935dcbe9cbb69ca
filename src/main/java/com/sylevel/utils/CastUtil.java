/*
 * Unchecked generic cast; a wrong type fails later, where the result is used.
 */
package com.sylevel.utils;

public class CastUtil {
    public static <T> T cast(Object obj) {
        return (T) obj;
    }
}
