package com.sylevel.utils;

/**
 * Input checks.
 */
public class ValidUtils {

    /** An SMS or picture code: 4 to 6 letters or digits. */
    public static boolean isValidRegisterCode(String code) {
        // null is invalid; for example "a1B2" passes, while "12345678" and "12 34" fail.
        return code != null && code.matches("^[0-9a-zA-Z]{4,6}$");
    }
}
