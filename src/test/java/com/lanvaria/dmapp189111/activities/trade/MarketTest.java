/*
 * Works the market screens through a Host: stock search by code, by pinyin initials and by keypad
 * keys, the search history, starring stocks into the watch list and reordering or deleting them in
 * the editor, the index detail's polling, and the candle chart. Expected values come from the stub
 * server, through its Store's candles and its per-path hit counters. The index test moves the
 * shared server clock, so it is reset to real China time after each test.
 */
package com.lanvaria.dmapp189111.activities.trade;

import android.widget.TextView;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.lanvaria.dmapp189111.Host;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.home.HomeActivity;
import com.lanvaria.dmapp189111.activities.mine.MineEditActivity;

import java.time.LocalDateTime;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Stock search, the watch list and its editing, the index detail, and the candles. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {
    private final Host host = new Host();

    @After
    public void realClock() {
        Host.server().setClock(LocalDateTime.now(StubServer.CHINA));
    }

    /**
     * Opens the search screen from the home toolbar and puts the input on its base_search field.
     */
    private void search() {
        host.home();
        host.click("#index_toolbar_search_btn");
        host.click("#base_search");
    }

    @Test
    public void searchFindsByCodeAndPinyinStarsAStockAndKeepsTheHistory() {
        search();
        // The keys 600, 0, 3 and 6 build the query 600036, which lists 招商银行 but not 浦发银行.
        for (String key : new String[]{"600", "0", "3", "6"}) {
            host.click(key);
        }
        assertTrue(host.texts().contains("招商银行"));
        assertFalse(host.texts().contains("浦发银行"));
        host.click("#text1");
        host.type("base_search", "60003");
        host.click("#text1");
        host.click("6");
        assertTrue(host.texts().contains("招商银行"));
        // The pinyin initials GZMT find 贵州茅台.
        host.type("base_search", "GZMT");
        assertTrue(host.texts().contains("贵州茅台"));
        host.click("自选");
        assertEquals("已加入自选", host.toast());
        host.click("贵州茅台");
        assertTrue(host.current() instanceof TradeBuyActivity);
        // Goes back until the search screen shows again, where the stock just opened is listed
        // first under 历史搜索.
        while (!(host.current() instanceof StockSearchActivity)) {
            host.back();
        }
        List<String> history = host.texts();
        assertEquals("贵州茅台", history.get(history.indexOf("历史搜索") + 1));
        host.click("清除历史记录");
        assertFalse(host.texts().contains("贵州茅台"));
        // Clearing the history leaves the star: the 自选 tab still lists 贵州茅台.
        host.click("取消");
        host.click("自选");
        assertTrue(host.texts().contains("贵州茅台"));
    }

    @Test
    public void theWatchListEditorMovesAStockToTheTopAndDeletesCheckedOnes() {
        search();
        host.type("base_search", "60003");
        // The second argument picks which of the matching 自选 buttons is clicked, so the first two
        // results of 60003 are both starred.
        host.click("自选", 0);
        host.click("自选", 1);
        host.click("取消");
        host.click("自选");
        List<String> texts = host.texts();
        // Checks the starting order, 中信证券 above 招商银行, before the editor changes it.
        assertTrue(texts.indexOf("中信证券") < texts.indexOf("招商银行"));

        host.click("编辑");
        assertTrue(host.current() instanceof MineEditActivity);
        // Moving the second row to the top puts 招商银行 first, so the check below it marks the first
        // row, 招商银行, for deletion.
        host.click("#mine_edit_top", 1);
        texts = host.texts();
        assertTrue(texts.indexOf("中信证券") > texts.indexOf("招商银行"));
        host.click("#mine_edit_check");
        host.click("删除");
        assertFalse(host.texts().contains("招商银行"));
        host.click("完成");
        // Leaving the editor returns home with the deletion kept in the watch list.
        assertTrue(host.current() instanceof HomeActivity);
        assertTrue(host.texts().contains("中信证券"));
        assertFalse(host.texts().contains("招商银行"));
    }

    @Test
    public void theIndexPageQuotesEachSecondInQuoteHoursOnly() {
        LocalDateTime morning = LocalDateTime.of(2026, 12, 14, 10, 0);
        Host.server().setClock(morning);
        host.home();
        host.click("自选");
        host.click("上证指数");
        assertTrue(host.current() instanceof ExponentActivity);
        TextView price = host.current().findViewById(R.id.exponent_price);
        String first = price.getText().toString();
        Host.server().setClock(morning.plusMinutes(7));
        // Seven minutes later on the server clock the price must have changed after a 1.5-second
        // settle.
        host.settle(1500);
        assertNotEquals(first, price.getText().toString());

        Host.server().setClock(morning.withHour(16));
        host.settle(1500);
        // At 16:00 polling stops: the StockServlet hit count read here must stay the same through
        // a further 2.5 seconds.
        int polls = Host.server().hits.get("/stock/servlet/StockServlet.htm").get();
        host.settle(2500);
        assertEquals(polls, Host.server().hits.get("/stock/servlet/StockServlet.htm").get());
    }

    @Test
    public void dayAndWeekCandlesDrawTheServersBars() {
        host.home();
        host.click("T+1 点买");
        host.back();
        host.click("日K");
        CandleStickChart chart = host.current().findViewById(R.id.stock_market_kline);
        ICandleDataSet days = chart.getData().getDataSetByIndex(0);
        assertEquals(54, days.getEntryCount());
        // The newest Store bar's close, column 3, must match the chart's last day entry, index 53
        // of the 54 drawn.
        List<double[]> bars = Host.server().store.market.candles("600000", Host.server().localNow(), 1, 60);
        CandleEntry last = days.getEntryForIndex(53);
        assertEquals(bars.get(bars.size() - 1)[3], last.getClose(), 0.001);
        host.click("周K");
        ICandleDataSet weeks = chart.getData().getDataSetByIndex(0);
        assertEquals(50, weeks.getEntryCount());
    }
}
