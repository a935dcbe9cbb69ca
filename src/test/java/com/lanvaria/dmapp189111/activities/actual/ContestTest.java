package com.lanvaria.dmapp189111.activities.actual;

import com.lanvaria.dmapp189111.Host;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.home.BrowserActivity;
import com.lanvaria.dmapp189111.activities.trade.FreeStockDetailActivity;
import com.lanvaria.dmapp189111.activities.trade.SimStockDetailActivity;
import com.lanvaria.dmapp189111.fragment.trade.FreeBuyFragment;

import java.time.LocalDateTime;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The simulated-trading contest and the free trial, entered from their web pages. */
@RunWith(RobolectricTestRunner.class)
public class ContestTest {
    /**
     * A Monday at 10:00, an hour at which the buys in these tests go through; the refused-buy test
     * keeps the day but moves to 14:58.
     */
    private static final LocalDateTime MONDAY = LocalDateTime.of(2026, 12, 14, 10, 0);

    private final Host host = new Host();
    private final Store store = Host.server().store;
    /**
     * Every test instance registers a user of its own: the suffix is 1000 + nextId() % 9000,
     * always in 1000..9999, so an id of 12345 gives 3345 + 1000 and the mobile 13700004345.
     * Records are later matched by identity, s.user == user.
     */
    private final Store.User user = store.register("1370000" + (1000 + store.nextId() % 9000), "trial123");

    /**
     * Host.server() is shared by every test in the run, so a clock left at the test's Monday would
     * shift the hours seen by the tests after it.
     */
    @After
    public void realClock() {
        Host.server().setClock(LocalDateTime.now(StubServer.CHINA));
    }

    /** Logs in at that time and opens the home card's web page. */
    private void page(String card, LocalDateTime at) {
        // The clock is set before logging in so that everything the app fetches from then on sees
        // that time.
        Host.server().setClock(at);
        host.logIn(user.mobile, user.password);
        host.click(card);
        assertTrue(host.current() instanceof BrowserActivity);
    }

    private void enterContest(LocalDateTime at) {
        page("炒股大赛", at);
        host.link("dmapp://simulation");
        assertEquals("报名成功", host.toast());
        assertTrue(user.simEnrolled);
        host.link("dmapp://simulation");
        assertTrue(host.current() instanceof TradeSimulationActivity);
    }

    /** Settles the strategy of the page on Tuesday: its sale, then its line in the results. */
    private List<String> sellNextDay() {
        // The holding bought on MONDAY is sold on the next day; the settles let the app's timed
        // refreshes run before the sale and after it, and the results are read only once 暂无持仓
        // shows the holding is gone.
        Host.server().setClock(MONDAY.plusDays(1));
        host.settle(2000);
        host.click("卖出");
        host.click("卖出");
        host.settle(1500);
        assertTrue(host.texts().contains("暂无持仓"));
        host.click("结算");
        return host.texts();
    }

    @Test
    public void aContestantBuysHoldsSellsAndFindsTheResult() {
        enterContest(MONDAY);
        host.click("去点买");
        host.click("2万");
        List<String> order = host.texts();
        assertTrue(order.contains("今日还可买入20次"));
        // The stop-gain amount is read as the text that directly follows its 止盈 label on the order
        // screen.
        assertEquals("6000", order.get(order.indexOf("止盈") + 1));
        host.click("提交");
        assertEquals("买入成功", host.toast());
        host.click("点买");
        host.click("去点买");
        // One buy lowers the day's remaining count from the 20 shown before it to 19.
        assertTrue(host.texts().contains("今日还可买入19次"));
        host.back();
        host.click("点卖");
        List<String> held = host.texts();
        // In a holding row the stock name sits two texts before the 浮动盈亏 label.
        assertEquals("浦发银行", held.get(held.indexOf("浮动盈亏") - 2));
        Store.Strategy strategy = store.strategies.stream().filter(s -> s.user == user).findFirst().get();
        assertTrue(strategy.sim);
        // Expects the contest account to start at 1000000 and the buy to take principal plus
        // serviceCharge out of it.
        assertEquals(1000000 - strategy.principal - strategy.serviceCharge, user.simAsset, 0.001);

        List<String> results = sellNextDay();
        assertEquals(String.format("%.2f", strategy.profitTotal), results.get(results.indexOf("交易盈亏") + 1));
        // After the sale the principal comes back with profitShare, so the asset is 1000000 -
        // principal - serviceCharge + principal + profitShare.
        assertEquals(1000000 - strategy.serviceCharge + strategy.profitShare, user.simAsset, 0.001);
        host.click("浦发银行");
        assertTrue(host.current() instanceof SimStockDetailActivity);
        assertTrue(host.texts().contains(String.format("%.2f", strategy.sellPrice)));
    }

    @Test
    public void aContestBuyAfterTheContestsHoursIsRefused() {
        // At 14:58 the buy is refused: the first text shown is the trade_stop string, and the
        // Store records no strategy for the user.
        enterContest(MONDAY.withHour(14).withMinute(58));
        host.click("去点买");
        host.settle(1500);
        host.click("提交");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.trade_stop), host.texts().get(0));
        assertTrue(store.strategies.stream().noneMatch(s -> s.user == user));
    }

    @Test
    public void aStockPickedOnTheFreeTrialsBuyTabIsTheOneItShows() {
        page("新用户礼包", MONDAY);
        host.link("dmapp://freeExperience");
        // Clicking the current stock's name opens the picker, where the pinyin initials zsyh find
        // 招商银行; the trade screen then shows its code SH600036.
        host.click("浦发银行");
        host.type("输入股票代码/名称/拼音", "zsyh");
        host.click("招商银行");
        assertTrue(host.current() instanceof TradeFreeActivity);
        assertTrue(host.texts().contains("SH600036"));
    }

    @Test
    public void aRiskStockStaysBarredWhileEachSecondsCheckOfItRuns() throws Exception {
        page("新用户礼包", MONDAY);
        host.link("dmapp://freeExperience");
        host.click("浦发银行");
        host.type("输入股票代码/名称/拼音", "wka");
        host.click("万科A");
        host.settle(1500);
        assertTrue(host.texts().contains("风险股票,无法交易"));
        // a quote tick starts the check, and the next redraws the button, before the risk list answers
        Object buy = ((TradeFreeActivity) host.current()).getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof FreeBuyFragment).findFirst().get();
        // checkRiskStock starts the risk check and refreshBuyButton redraws the button while that
        // check is still waiting for the risk list; the button must keep its barred text in
        // between.
        for (String step : new String[]{"checkRiskStock", "refreshBuyButton"}) {
            java.lang.reflect.Method method = FreeBuyFragment.class.getDeclaredMethod(step);
            method.setAccessible(true);
            method.invoke(buy);
        }
        assertTrue(host.texts().contains("风险股票,无法交易"));
    }

    @Test
    public void aNewUserTakesTheFreeTrialOnceAndKeepsOnlyAGain() {
        // A paid order of 100 gives the balance of 100 that the last check counts from.
        store.markPaid(store.order(user, 100).id);
        page("新用户礼包", MONDAY);
        host.link("dmapp://freeExperience");
        assertTrue(host.current() instanceof TradeFreeActivity);
        host.click("立即点买");
        assertTrue(host.texts().contains("可买1000股，体验金额10000元"));
        host.click("确认点买");
        assertEquals("点买成功", host.toast());
        List<String> held = host.texts();
        assertEquals("浦发银行", held.get(held.indexOf("浮动盈亏") - 2));
        Store.FreeStrategy strategy = store.freeStrategies.stream().filter(s -> s.user == user).findFirst().get();

        host.click("点买");
        host.click("立即点买");
        assertEquals("您已有一个体验中的策略", host.texts().get(0));
        host.back();

        host.click("点卖");
        List<String> results = sellNextDay();
        // The profit is shown as a whole number, cut by the (int) cast, so 45.8 appears as 45.
        assertEquals(String.valueOf((int) strategy.profit), results.get(results.indexOf("交易盈亏") + 1));
        // Only a gain is paid out: a profit of 45 leaves 145, while a loss of 30 leaves the
        // balance at 100.
        assertEquals(100 + Math.max(strategy.profit, 0), user.balance, 0.001);
        host.click("浦发银行");
        assertTrue(host.current() instanceof FreeStockDetailActivity);
        host.back();

        host.click("点买");
        host.click("立即点买");
        // Once the trial has been settled a new one is refused, and the Store still holds no more
        // than one free strategy for the user.
        assertEquals("您已参加过免费体验活动", host.texts().get(0));
        assertFalse(store.freeStrategies.stream().filter(s -> s.user == user).count() > 1);
    }
}
