package com.sylevel.constant;

import com.sylevel.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide settings.
 */
public class Settings {
    /**
     * The stock the trade pages open with. HomeActivity saves it as "defaultStock" when it pauses,
     * so a later start begins with the last one; the index data's default stock fills it until then.
     */
    public static String YZTZ_LOCAL_DEFAULT_STOCK = SPUtils.contains("defaultStock")
            ? SPUtils.getString("defaultStock") : "600000";
    /**
     * Not final, so it can be switched while the app runs.
     */
    public static boolean YZTZ_DM_IS_DEBUG = false;
    /** Added to the alarm request codes of the index trade task. */
    public static int YZTZ_DM_TASK_CODE_START_NUMBER = 1000;
    /** The indices of the index page, in the order of R.array.exponent_title. */
    public static final String[] YZTZ_BASE_STOCK_CODES = {"sh000001", "sz399001", "sz399006"};
    /** Time-sharing chart labels: open, mid-morning, midday break, close. */
    public static final String[] YZTZ_STOCK_QUOTE_TIME = {"09:30", "10:30", "11:30/13:00", "15:00"};
    /** "icon_bank_" + bank code to the bank's icon. */
    public static final Map<String, Integer> BANK_ARRAY = new HashMap<>();

    static {
        // Keys are "icon_bank_" plus the bank code. A code not listed here gets null from the map.
        BANK_ARRAY.put("icon_bank_icbc", com.lanvaria.dmapp189111.R.mipmap.icon_bank_icbc);
        BANK_ARRAY.put("icon_bank_abc", com.lanvaria.dmapp189111.R.mipmap.icon_bank_abc);
        BANK_ARRAY.put("icon_bank_boc", com.lanvaria.dmapp189111.R.mipmap.icon_bank_boc);
        BANK_ARRAY.put("icon_bank_ccb", com.lanvaria.dmapp189111.R.mipmap.icon_bank_ccb);
        BANK_ARRAY.put("icon_bank_comm", com.lanvaria.dmapp189111.R.mipmap.icon_bank_comm);
        BANK_ARRAY.put("icon_bank_cmb", com.lanvaria.dmapp189111.R.mipmap.icon_bank_cmb);
    }

    public static String getYztzPhone() {
        return "10000000000";
    }
}
