/*
 * String emptiness checks where null counts as empty and whitespace does not; isNoteEmpty returns
 * true for non-empty.
 */
package com.sylevel.utils;

public class CheckUtil {



    /**
     * 判断字符串是不是空
     *
     * @param note 字符串
     * @return 空-true，非空-false
     */
    public static boolean isEmpty(String note) {
        return note == null || note.equals("");
    }


    public static boolean isNoteEmpty(String note) {
        return !isEmpty(note);
    }



}
