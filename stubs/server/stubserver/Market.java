/*
 * Part of the stand-in API server (see StubServer): the listed stocks and the prices the server
 * computes for them. A stock's day is a seeded random walk from its last close, so the same
 * minute always gives the same price, and each trading day closes where the next one opens from.
 */
package stubserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SplittableRandom;

public class Market {
    /** A listed stock or index: its code, name, pinyin initials and a base price. */
    public static final class Stock {
        public final String code;
        public final String name;
        public final String pinyin;
        final double base;

        Stock(String code, String name, String pinyin, double base) {
            this.code = code;
            this.name = name;
            this.pinyin = pinyin;
            this.base = base;
        }

        /** SH or SZ by the exchange, then the code, as the quote label shows it. */
        public String label() {
            String digits = code.replaceAll("[a-z]", "");
            boolean shanghai = code.startsWith("sh") || (!code.startsWith("sz") && code.startsWith("6"));
            return (shanghai ? "SH" : "SZ") + digits;
        }

        boolean isIndex() {
            return code.startsWith("sh") || code.startsWith("sz");
        }
    }

    /** One quote: the day's open, high, low, the price now and the last close. */
    public static final class Quote {
        public double lastClose;
        public double open;
        public double high;
        public double low;
        public double price;
        public long volume;
    }

    public final Map<String, Stock> stocks = new LinkedHashMap<>();
    /** Codes the server suspends: no price today. */
    public final List<String> suspended = new ArrayList<>();
    /** The list's version: the day it was last changed. */
    public long version = LocalDate.of(2026, 1, 5).toEpochDay();

    public Market() {
        add("sh000001", "上证指数", "SZZS", 3200);
        add("sz399001", "深证成指", "SZCZ", 10500);
        add("sz399006", "创业板指", "CYBZ", 2100);
        add("600000", "浦发银行", "PFYH", 10.20);
        add("600036", "招商银行", "ZSYH", 35.60);
        add("600519", "贵州茅台", "GZMT", 1680.00);
        add("601318", "中国平安", "ZGPA", 48.30);
        add("601398", "工商银行", "GSYH", 5.60);
        add("600030", "中信证券", "ZXZQ", 21.80);
        add("600276", "恒瑞医药", "HRYY", 44.10);
        add("600887", "伊利股份", "YLGF", 28.90);
        add("601888", "中国中免", "ZGZM", 72.50);
        add("000001", "平安银行", "PAYH", 11.30);
        add("000002", "万科A", "WKA", 7.90);
        add("000333", "美的集团", "MDJT", 62.40);
        add("000651", "格力电器", "GLDQ", 39.70);
        add("000858", "五粮液", "WLY", 132.00);
        add("002415", "海康威视", "HKWS", 31.20);
        add("002594", "比亚迪", "BYD", 245.00);
        add("300750", "宁德时代", "NDSD", 198.00);
        add("300059", "东方财富", "DFCF", 16.80);
        add("600999", "招商证券", "ZSZQ", 17.40);
    }

    private void add(String code, String name, String pinyin, double base) {
        stocks.put(code, new Stock(code, name, pinyin, base));
    }

    /** The list as the app stores it: "code,name,pinyin" records separated by ';'. */
    public String list() {
        StringBuilder out = new StringBuilder();
        for (Stock stock : stocks.values()) {
            if (!stock.isIndex()) {
                out.append(out.length() == 0 ? "" : ";").append(stock.code).append(',').append(stock.name).append(',').append(stock.pinyin);
            }
        }
        return out.toString();
    }

    public static boolean isTradingDay(LocalDate day) {
        return day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    /** The minute of the trading day (0 at 9:30, 240 at 15:00), clamped to the session. */
    public static int minuteOfSession(LocalTime time) {
        int minute = time.getHour() * 60 + time.getMinute();
        if (minute < 9 * 60 + 30) {
            return -1;
        }
        if (minute <= 11 * 60 + 30) {
            return minute - (9 * 60 + 30);
        }
        if (minute < 13 * 60) {
            return 120;
        }
        return Math.min(120 + minute - 13 * 60, 240);
    }

    public static boolean inSession(LocalDateTime time) {
        int minute = time.getHour() * 60 + time.getMinute();
        return isTradingDay(time.toLocalDate()) && ((minute >= 570 && minute < 690) || (minute >= 780 && minute < 900));
    }

    private static LocalDate previousTradingDay(LocalDate day) {
        LocalDate previous = day.minusDays(1);
        while (!isTradingDay(previous)) {
            previous = previous.minusDays(1);
        }
        return previous;
    }

    /** The 241 minute prices of the day, from its open to its close. */
    private double[] minutes(Stock stock, LocalDate day) {
        double close = closeOf(stock, previousTradingDay(day), 0);
        SplittableRandom random = new SplittableRandom(stock.code.hashCode() * 31L + day.toEpochDay() * 7919L + 1);
        double[] prices = new double[241];
        double volatility = stock.isIndex() ? 0.0006 : 0.0015;
        double price = close * (1 + (random.nextDouble() - 0.5) * 0.02);
        for (int i = 0; i < prices.length; i++) {
            price *= 1 + (random.nextDouble() - 0.5) * 2 * volatility;
            price = Math.max(close * 0.9, Math.min(close * 1.1, price));
            prices[i] = round(price);
        }
        return prices;
    }

    /** A day's close: the walk of that day from the close before, starting from the base price in 2026. */
    private double closeOf(Stock stock, LocalDate day, int depth) {
        if (depth > 400 || day.isBefore(LocalDate.of(2026, 1, 1))) {
            return stock.base;
        }
        double previous = closeOf(stock, previousTradingDay(day), depth + 1);
        SplittableRandom random = new SplittableRandom(stock.code.hashCode() * 31L + day.toEpochDay() * 7919L);
        return round(previous * (1 + (random.nextDouble() - 0.5) * 0.04));
    }

    private static double round(double price) {
        return Math.round(price * 100) / 100.0;
    }

    /** The quote at this moment; before the open it shows no trade yet, on a holiday the last day. */
    public Quote quote(String code, LocalDateTime time) {
        Stock stock = stocks.get(code);
        if (stock == null) {
            return null;
        }
        LocalDate day = time.toLocalDate();
        int minute = minuteOfSession(time.toLocalTime());
        if (!isTradingDay(day) || minute < 0) {
            // before the open, and on days off, the last session stands
            day = previousTradingDay(day);
            minute = 240;
        }
        Quote quote = new Quote();
        quote.lastClose = closeOf(stock, previousTradingDay(day), 0);
        if (minute < 0 || suspended.contains(code)) {
            return quote;
        }
        double[] prices = minutes(stock, day);
        quote.open = prices[0];
        quote.high = prices[0];
        quote.low = prices[0];
        for (int i = 0; i <= minute; i++) {
            quote.high = Math.max(quote.high, prices[i]);
            quote.low = Math.min(quote.low, prices[i]);
            quote.volume += 1000 + (long) (prices[i] * 37) % 5000;
        }
        quote.price = minute == 240 ? closeOf(stock, day, 0) : prices[minute];
        quote.high = Math.max(quote.high, quote.price);
        quote.low = Math.min(quote.low, quote.price);
        return quote;
    }

    /** The day's minute prices up to now. */
    public List<double[]> timeSharing(String code, LocalDateTime time) {
        List<double[]> points = new ArrayList<>();
        Stock stock = stocks.get(code);
        LocalDate day = time.toLocalDate();
        int minute = minuteOfSession(time.toLocalTime());
        if (!isTradingDay(day) || minute < 0) {
            // before the open, and on days off, the last session stands
            day = previousTradingDay(day);
            minute = 240;
        }
        if (stock == null || minute < 0) {
            return points;
        }
        double[] prices = minutes(stock, day);
        LocalDateTime start = day.atTime(9, 30);
        for (int i = 0; i <= minute; i++) {
            LocalDateTime at = i <= 120 ? start.plusMinutes(i) : day.atTime(13, 0).plusMinutes(i - 120);
            points.add(new double[]{prices[i], at.atZone(StubServer.CHINA).toInstant().toEpochMilli()});
        }
        return points;
    }

    /** Daily candles (or, with days 5 or 22, week or month candles) of the last count periods. */
    public List<double[]> candles(String code, LocalDateTime time, int days, int count) {
        List<double[]> candles = new ArrayList<>();
        Stock stock = stocks.get(code);
        if (stock == null) {
            return candles;
        }
        List<LocalDate> tradingDays = new ArrayList<>();
        LocalDate day = isTradingDay(time.toLocalDate()) ? time.toLocalDate() : previousTradingDay(time.toLocalDate());
        while (tradingDays.size() < days * count) {
            tradingDays.add(0, day);
            day = previousTradingDay(day);
        }
        for (int i = 0; i < tradingDays.size(); i += days) {
            double open = 0;
            double high = 0;
            double low = Double.MAX_VALUE;
            double close = 0;
            for (int j = i; j < i + days; j++) {
                LocalDate d = tradingDays.get(j);
                Quote quote = quote(code, d.equals(time.toLocalDate()) ? time : d.atTime(15, 0));
                if (quote.price == 0) {
                    continue;
                }
                open = open == 0 ? quote.open : open;
                high = Math.max(high, quote.high);
                low = Math.min(low, quote.low);
                close = quote.price;
            }
            if (close > 0) {
                long at = tradingDays.get(Math.min(i + days, tradingDays.size()) - 1).atTime(15, 0)
                        .atZone(StubServer.CHINA).toInstant().toEpochMilli();
                candles.add(new double[]{open, high, low, close, at});
            }
        }
        return candles;
    }
}
