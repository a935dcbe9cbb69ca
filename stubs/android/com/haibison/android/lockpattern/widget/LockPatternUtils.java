/*
 * Stand-in for haibison's LockPatternUtils (not on Maven Central). Written from its callers.
 */
package com.haibison.android.lockpattern.widget;

import java.util.List;

public class LockPatternUtils {
    /** The cell ids in drawing order, e.g. "0148". */
    public static String patternToString(List<LockPatternView.Cell> pattern) {
        StringBuilder builder = new StringBuilder();
        if (pattern != null) {
            for (LockPatternView.Cell cell : pattern) {
                builder.append(cell.getId());
            }
        }
        return builder.toString();
    }
}
