/*
 * Part of the stand-in API server (see StubServer): the trading rules it hands out with each index
 * ("strRisk", a JSON text of {value, desc} settings), and the trade-hour checks it applies itself.
 */
package stubserver;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Rules {
    private Rules() {
    }

    /** The hours a strategy may be bought or sold: sessions "start,end" separated by "|". */
    static final String TRADING_TIME = "09:30,11:30|13:00,14:57";

    static Map<String, Object> value(Object value, String desc) {
        return Routes.map("value", String.valueOf(value), "desc", desc);
    }

    /** Whether this moment lies in the given periods ("start,end|start,end", "HH:mm") of a trading day. */
    static boolean inPeriods(LocalDateTime time, String periods) {
        if (!Market.isTradingDay(time.toLocalDate())) {
            return false;
        }
        int minute = time.getHour() * 60 + time.getMinute();
        String[] times = periods.split("[,|]");
        for (int i = 0; i + 1 < times.length; i += 2) {
            if (minute >= toMinute(times[i]) && minute < toMinute(times[i + 1])) {
                return true;
            }
        }
        return false;
    }

    private static int toMinute(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    static Map<String, Object> lever(int value, String lossLineRatio) {
        return Routes.map("value", value, "quitLossLineRatio", value(lossLineRatio, "止损线比例"));
    }

    /** Real A-share strategies (T+1). */
    static Map<String, Object> strategy() {
        Map<String, Object> risk = new LinkedHashMap<>();
        risk.put("defaultStock", value("600000", "默认股票"));
        risk.put("tradingTimeLimit", value(TRADING_TIME, "交易时间"));
        risk.put("tradingMoneyList", value("2000,5000,10000,20000,50000,100000", "点买金额"));
        List<Object> levers = Arrays.asList(lever(5, "0.8"), lever(8, "0.75"), lever(10, "0.7"));
        risk.put("levers", Routes.map("levers", levers));
        risk.put("serviceCharge", value("18", "每万元服务费"));
        risk.put("serviceChargeForLittleMoney", value("20", "不足一万元的服务费"));
        risk.put("tradingCountRatio", value("1", "股数系数"));
        risk.put("maxCountOneDay", value("20", "每日点买次数"));
        risk.put("maxStockCount", value("100000", "单笔最多股数"));
        risk.put("maxMoneyOneStock", value("200000", "单股累计金额上限"));
        risk.put("quitGainRatioListAdd", value("10,20,30,50|20", "止盈比例(%)|默认"));
        risk.put("quitGainRatio", value("20", "止盈比例(%)"));
        risk.put("deferCharge", value("15", "每万元每日递延费"));
        risk.put("deferThreshHoldRatio", value("0.15", "递延条件"));
        risk.put("maxTradingDay", value("30", "最长持仓交易日"));
        risk.put("priceRisk", value("9.5", "涨跌幅限制(%)"));
        risk.put("profitShare", value("90", "盈利分配(%)"));
        risk.put("version", 1);
        return risk;
    }

    /** Scheme groups (T+D). */
    static Map<String, Object> scheme() {
        Map<String, Object> risk = new LinkedHashMap<>();
        risk.put("defaultStock", value("600000", "默认股票"));
        risk.put("tradingTimeLimit", value(TRADING_TIME, "交易时间"));
        risk.put("tradingMoneyList", value("10000,20000,50000,100000,200000,300000,500000,1000000", "方案金额"));
        risk.put("holdDayList", value("2,5,10", "方案天数"));
        risk.put("leverValue", value("5", "杠杆"));
        risk.put("quitLossRatio", value("90", "止损线(%)"));
        risk.put("quitGainRatioList", value("10,20,30", "止盈比例(%)"));
        risk.put("schemeQuitGainRatioList", value("30|20", "止盈比例上限(%)|默认"));
        risk.put("quitGainRatio", value("20", "止盈比例(%)"));
        risk.put("deferConditionRatio", value("10", "递延条件(%)"));
        risk.put("deferCharge", value("15", "每万元每日管理费"));
        risk.put("serviceCharge", value("18", "每万元服务费"));
        risk.put("tradingCountRatio", value("1", "股数系数"));
        risk.put("maxStockCount", value("100000", "单笔最多股数"));
        risk.put("maxMoneyOneStock", value("200000", "单股金额上限"));
        risk.put("maxTradingDay", value("10", "最长交易日"));
        risk.put("priceRisk", value("9.5", "涨跌幅限制(%)"));
        risk.put("profitShare", value("0.9", "盈利分配"));
        risk.put("bussmannSwitch", value("1", "分仓"));
        risk.put("version", 1);
        return risk;
    }

    /** The free trial. */
    static Map<String, Object> free() {
        Map<String, Object> risk = new LinkedHashMap<>();
        risk.put("defaultStock", value("600000", "默认股票"));
        risk.put("tradingTimeLimit", value(TRADING_TIME, "交易时间"));
        risk.put("totalMoney", value("10000", "体验金额"));
        risk.put("quitGainRatio", value("0.1", "止盈比例"));
        risk.put("tradingCountRatio", value("1", "股数系数"));
        risk.put("priceRisk", value("9.5", "涨跌幅限制(%)"));
        risk.put("version", 1);
        return risk;
    }

    /** The simulated-trading contest. */
    static Map<String, Object> simulation() {
        Map<String, Object> risk = strategy();
        risk.put("tradingMoneyList", value("10000,20000,50000,100000", "点买金额"));
        risk.put("quitGainRatioList", value("0.1,0.2,0.3", "止盈比例"));
        risk.put("deferCharge", value("0", "递延费"));
        return risk;
    }
}
