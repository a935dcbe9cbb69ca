/*
 * Keeps one CandleData per K-line type in a static three-slot array, each created on first
 * request, so every caller of CacheForIndex with the same type shares one instance. Each instance
 * holds 54 empty x labels and one candle data set, plus a loaded flag and the min and max prices
 * used for the chart's axis. UpdateCache stretches the newest candle of every filled cache with a
 * live quote, and ClearCache resets them all. The static methods are synchronized on the class,
 * while the instance methods are not.
 */
package com.sylevel.chat.cache;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.sylevel.chat.ChartHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The candles of the trade pages' K-line chart, one cache per K-line type (0 day, 1 week,
 * 2 month), each with 54 x slots and one candle data set.
 */
public class CacheData extends CandleData {
    public static final int SLOT_COUNT = 54;
    /**
     * The index is the K-line type, so only 0, 1 and 2 are valid; CacheForIndex with any other
     * value throws ArrayIndexOutOfBoundsException.
     */
    private static final CacheData[] CACHES = new CacheData[3];

    private boolean klineLoaded;
    private float klineMaxPrice;
    private float klineMinPrice;

    private CacheData() {
        super(emptySlots(), newDataSet());
    }

    private static List<String> emptySlots() {
        List<String> xVals = new ArrayList<>();
        for (int i = 0; i < SLOT_COUNT; i++) {
            xVals.add("");
        }
        return xVals;
    }

    private static CandleDataSet newDataSet() {
        CandleDataSet set = new CandleDataSet(new ArrayList<CandleEntry>(), "");
        ChartHelper.initCandleDataSet(set);
        return set;
    }

    public static synchronized CacheData CacheForIndex(int kLineType) {
        // Created lazily, so a type that is never requested stays null, and ClearCache and
        // UpdateCache skip it.
        if (CACHES[kLineType] == null) {
            CACHES[kLineType] = new CacheData();
        }
        return CACHES[kLineType];
    }

    /** Empties every cache, e.g. when another stock is shown. */
    public static synchronized void ClearCache() {
        for (CacheData cache : CACHES) {
            if (cache != null) {
                cache.clearCache();
            }
        }
    }

    /** Moves the last candle of each cache to the newest quote. */
    public static synchronized void UpdateCache(double high, double low, double open, double current) {
        for (CacheData cache : CACHES) {
            // Null caches and caches with no candles yet are skipped, so a quote that arrives
            // before any load changes nothing.
            CandleDataSet set = cache == null ? null : (CandleDataSet) cache.getDataSetByIndex(0);
            if (set == null || set.getEntryCount() == 0) {
                continue;
            }
            CandleEntry last = set.getEntryForIndex(set.getEntryCount() - 1);
            // High and low only widen. For example, a candle at high 10.2 and low 9.8 fed high
            // 10.1 and low 9.7 becomes 10.2 and 9.7, while the close takes the current price.
            last.setHigh((float) Math.max(last.getHigh(), high));
            last.setLow((float) Math.min(last.getLow(), low));
            last.setClose((float) current);
            cache.klineMaxPrice = Math.max(cache.klineMaxPrice, last.getHigh());
            // A min of 0 means unset, so the first update takes the candle's low instead of
            // keeping 0.
            cache.klineMinPrice = cache.klineMinPrice == 0 ? last.getLow() : Math.min(cache.klineMinPrice, last.getLow());
        }
    }

    /** Removes the candles and labels; the next load fills the cache again. */
    public void clearCache() {
        ((CandleDataSet) getDataSetByIndex(0)).clear();
        // The labels are blanked in place, so the 54 slots remain for the next load.
        for (int i = 0; i < getXVals().size(); i++) {
            getXVals().set(i, "");
        }
        klineLoaded = false;
        // A max of 0 is what tells StockMarketView.updateKLine to leave the axis bounds alone.
        klineMaxPrice = 0;
        klineMinPrice = 0;
    }

    public boolean getKlineLoaded() {
        return klineLoaded;
    }

    public void setKlineLoaded(boolean klineLoaded) {
        this.klineLoaded = klineLoaded;
    }

    public float getKlineMaxPrice() {
        return klineMaxPrice;
    }

    public void setKlineMaxPrice(float klineMaxPrice) {
        this.klineMaxPrice = klineMaxPrice;
    }

    public float getKlineMinPrice() {
        return klineMinPrice;
    }

    public void setKlineMinPrice(float klineMinPrice) {
        this.klineMinPrice = klineMinPrice;
    }
}
