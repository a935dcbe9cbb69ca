package com.sylevel.constant;

import com.sylevel.model.SchemeRiskModel;
import com.sylevel.model.StrRiskModel;
import com.sylevel.model.data.FreeData;
import com.sylevel.pojo.ActualIndex;
import com.sylevel.pojo.SchemeIndex;
import com.sylevel.pojo.SimulationIndex;
import com.sylevel.pojo.TradeIndex;
import com.sylevel.pojo.ValueDesc;
import com.sylevel.services.BaseService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The market clock and the index and risk data the services keep. Times are the server's
 * (device time plus the offset of the last reply's Date header) in China time; a trading day is
 * Monday to Friday, and holidays come from the index data.
 */
public class System {
    /**
     * A fixed +8 offset with no daylight saving, matching China time.
     */
    private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+8");

    /**
     * Each starts as an empty object, so the checks below have something to read before the first
     * load.
     */
    public static TradeIndex TRADE_INDEX_DATA = new TradeIndex();
    public static StrRiskModel TRADE_RISK_DATA = new StrRiskModel();
    public static SchemeIndex SCHEME_INDEX_DATA = new SchemeIndex();
    public static SchemeRiskModel SCHEME_RISK_DATA = new SchemeRiskModel();
    public static ActualIndex ACTUAL_INDEX_DATA = new ActualIndex();
    public static StrRiskModel ACTUAL_RISK_DATA = new StrRiskModel();
    public static SimulationIndex SIMULATION_INDEX_DATA = new SimulationIndex();
    public static StrRiskModel SIMULATION_RISK_DATA = new StrRiskModel();
    public static FreeData FREE_INDEX_DATA = new FreeData();
    public static StrRiskModel FREE_RISK_DATA = new StrRiskModel();
    /** The scheme the T+D pages work in; Integer.MIN_VALUE when none. */
    public static final AtomicInteger SCHEME_CURRENT_ID = new AtomicInteger(Integer.MIN_VALUE);

    /**
     * 0 until set. The 1f defaults keep scaling neutral until then.
     */
    public static int SCREEN_WIDTH;
    public static float SCREEN_DENSITY = 1f;
    public static float SCREEN_SCALEDDENSITY = 1f;
    /** Screen width over a 360dp-wide design. */
    public static float SCALE_WIDTH = 1f;

    /** Server time in ms. */
    public static long currentTimeMillis() {
        // The API offset may be negative when the device clock runs ahead of the server.
        return java.lang.System.currentTimeMillis() + BaseService.getApiTime();
    }

    private static Calendar now() {
        // Every call builds a new Calendar and reads the clock again.
        Calendar calendar = Calendar.getInstance(CHINA, Locale.CHINA);
        calendar.setTimeInMillis(currentTimeMillis());
        return calendar;
    }

    public static long todayStartTimeMillis() {
        Calendar calendar = now();
        // Midnight of today in China time, whatever the device's zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static boolean isWeekday() {
        int day = now().get(Calendar.DAY_OF_WEEK);
        return day != Calendar.SATURDAY && day != Calendar.SUNDAY;
    }

    /**
     * Whether now lies in any of the periods, on a weekday. {@code periods} lists start and end
     * times "HH:mm", each pair "start,end" and the pairs separated by "|" (the rules' format, e.g.
     * "9:30,11:30|13:00,15:00") or by commas; the start is included and the end is not.
     */
    public static boolean inPeriodTime(String periods) {
        // A null list and weekends are always outside every period.
        if (periods == null || !isWeekday()) {
            return false;
        }
        Calendar calendar = now();
        // Minute of the day, for example 10:05 gives 605.
        int minute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        // Splitting on both separators turns "9:30,11:30|13:00,15:00" into four times read as
        // pairs in order. An odd last time is ignored.
        String[] times = periods.split("[,|]");
        for (int i = 0; i + 1 < times.length; i += 2) {
            // Start inclusive, end exclusive, so 11:30 and 15:00 themselves count as outside.
            if (minute >= toMinute(times[i]) && minute < toMinute(times[i + 1])) {
                return true;
            }
        }
        return false;
    }

    private static int toMinute(String time) {
        String[] parts = time.trim().split(":");
        // "9:30" gives 570. A time without ":" or with non-digits throws.
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /** The continuous trading sessions of the exchanges. */
    public static boolean isInTradeTime() {
        // 11:30 is outside and 13:00 is inside.
        return inPeriodTime("09:30,11:30,13:00,15:00");
    }

    /** Quotes move from the call auction to the close. */
    public static boolean inInQuoteTime() {
        // Adds the 9:15 to 9:30 call auction to the sessions.
        return inPeriodTime("09:15,11:30,13:00,15:00");
    }

    /** The opening call auction. */
    public static boolean isInJJTime() {
        return inPeriodTime("09:15,09:30");
    }

    /** Inside the trading hours that the strategy rules allow (tradingTimeLimit). */
    public static boolean isInTrade() {
        return inLimit(TRADE_RISK_DATA.getTradingTimeLimit());
    }

    public static boolean isInSchemeTime() {
        return inLimit(SCHEME_RISK_DATA.getTradingTimeLimit());
    }

    public static boolean isInFreeTime() {
        return inLimit(FREE_RISK_DATA.getTradingTimeLimit());
    }

    public static boolean isInSimulationTime() {
        return inLimit(SIMULATION_RISK_DATA.getTradingTimeLimit());
    }

    /** The contest is running (its index data's gameTimeStatus is 1). */
    public static boolean isInSimulation() {
        // Any other status counts as not running.
        return SIMULATION_INDEX_DATA.getGameTimeStatus() == 1;
    }

    /** Rules not loaded yet fall back to the exchange sessions. */
    private static boolean inLimit(ValueDesc limit) {
        // An empty value counts as not loaded.
        if (limit == null || limit.getValue() == null || limit.getValue().isEmpty()) {
            return isInTradeTime();
        }
        return inPeriodTime(limit.getValue());
    }

    /** Today is in the scheme index data's holidays, a comma-separated "yyyy-MM-dd" list. */
    public static boolean isSchemeHoliday() {
        String holidays = SCHEME_INDEX_DATA.getHolidays();
        if (holidays == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setTimeZone(CHINA);
        // A plain substring test on the list, so the separators are never checked.
        return holidays.contains(format.format(now().getTime()));
    }

    /** A rise or fall of the price-risk percentage or more cannot be bought. */
    public static boolean isPriceRisk(double upDownPercent) {
        return overRisk(TRADE_RISK_DATA.getPriceRisk(), upDownPercent);
    }

    public static boolean isSimulationRisk(double upDownPercent) {
        return overRisk(SIMULATION_RISK_DATA.getPriceRisk(), upDownPercent);
    }

    public static boolean isFreeRisk(double upDownPercent) {
        return overRisk(FREE_RISK_DATA.getPriceRisk(), upDownPercent);
    }

    private static boolean overRisk(ValueDesc risk, double upDownPercent) {
        if (risk == null || risk.getValue() == null || risk.getValue().isEmpty()) {
            return false;
        }
        // The rule value is a percentage compared to the absolute move, so falls count as well as
        // rises. A non-numeric value throws.
        return Math.abs(upDownPercent) >= Double.parseDouble(risk.getValue());
    }
}
