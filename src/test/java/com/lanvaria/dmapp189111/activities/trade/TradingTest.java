/*
 * Robolectric tests of T+1 strategies against the stub server. Each test instance registers its
 * own user, gives it money through paid orders, and sets the server clock to a fixed trading-hours
 * moment. The tests cover buying (with the agreement signed on the first buy), holding, changing
 * stop-gain and margin, selling the next day, buying out or giving up a suspended stock, refusals,
 * and the legacy buy screen. Balances are checked in the store against sums worked out from the
 * strategy's own fields. An @After method restores the real clock and clears suspensions, because
 * Host.server() is reached statically.
 */
package com.lanvaria.dmapp189111.activities.trade;

import com.lanvaria.dmapp189111.Host;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.my.RechargeFirstActivity;

import java.time.LocalDateTime;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** T+1 strategies bought, held, changed, sold, bought out and given up, and refused. */
@RunWith(RobolectricTestRunner.class)
public class TradingTest {
    /**
     * A fixed weekday at 10:00, inside the hours the screen shows (09:30-14:57).
     */
    private static final LocalDateTime MONDAY = LocalDateTime.of(2026, 12, 14, 10, 0);

    private final Host host = new Host();
    private final Store store = Host.server().store;
    private final Store.User user = store.register("1390000" + (1000 + store.nextId() % 9000), "trade123");

    /**
     * Runs after each test, so a moved clock or a suspension does not reach later tests.
     */
    @After
    public void realClock() {
        Host.server().setClock(LocalDateTime.now(StubServer.CHINA));
        store.market.suspended.clear();
    }

    /** Money on the account: a recharge whose payment the gateway reported. */
    private void recharge(double amount) {
        // A new order for the amount, marked paid, credits the balance as a gateway payment would.
        store.markPaid(store.order(user, amount).id);
    }

    private void openTrade() {
        Host.server().setClock(MONDAY);
        host.logIn(user.mobile, user.password);
        host.click("T+1 点买");
        host.back();
    }

    /** Buys the default stock for this amount, signing the agreement when asked. */
    private void buy(String amount) {
        host.click(amount);
        host.click("确定");
        if (host.current() instanceof TradeSignFirstActivity) {
            host.click("#cb_trade_agreement");
            host.click("确认签署");
            host.click("确定");
        }
    }

    /**
     * Returns this user's first strategy in store order and fails the test if there is none.
     */
    private Store.Strategy only() {
        for (Store.Strategy strategy : store.strategies) {
            if (strategy.user == user) {
                return strategy;
            }
        }
        throw new AssertionError("no strategy");
    }

    @Test
    public void aBuySignsTheAgreementFirstAndLeadsToTheHoldings() {
        recharge(10000);
        openTrade();
        // On both five-level lists the fifth row (index 4) must be on screen.
        for (int side : new int[] {R.id.five_gears_sell, R.id.five_gears_buy}) {
            android.view.ViewGroup levels = host.current().findViewById(side).findViewById(R.id.rv_five_gears);
            assertTrue(levels.getChildAt(4).getGlobalVisibleRect(new android.graphics.Rect()));
        }
        buy("5000");
        assertTrue(user.agreement);
        List<String> success = host.texts();
        assertTrue(success.contains("买入成功"));
        host.click("查看持仓");
        Store.Strategy strategy = only();
        // The 5000 buy takes 1000 plus 10 from the 10000 balance.
        assertEquals(10000 - 1000 - 10, user.balance, 0.001);
        List<String> held = host.texts();
        // The stock name is two texts before the floating profit label, and the volume comes right
        // after the share count label.
        assertEquals("浦发银行", held.get(held.indexOf("浮动盈亏") - 2));
        assertEquals(String.valueOf(strategy.volume), held.get(held.indexOf("股数") + 1));

        Host.server().setClock(MONDAY.plusMinutes(30));
        host.settle(1500);
        // Thirty minutes later the quote has moved. The floating profit shown must equal (price -
        // buyPrice) * volume within 0.01, once its plus sign is dropped.
        double price = store.market.quote("600000", Host.server().localNow()).price;
        String profit = host.texts().get(host.texts().indexOf("浮动盈亏") + 1);
        assertEquals((price - strategy.buyPrice) * strategy.volume, Double.parseDouble(profit.replace("+", "")), 0.01);
    }

    @Test
    public void aHoldingChangesItsStopGainAndMarginThenSellsTheNextDayIntoTheResults() {
        recharge(10000);
        openTrade();
        buy("5000");
        host.click("查看持仓");
        host.click("浦发银行");
        // Selling is disabled on the day of the buy.
        assertFalse(host.current().findViewById(com.lanvaria.dmapp189111.R.id.btn_sell_stock_state).isEnabled());
        host.click("修改止盈");
        host.type("stock_add_ensure_title_edit", "800");
        host.click("确定");
        assertTrue(host.texts().contains("800元"));
        host.click("追加保证金");
        host.type("stock_add_ensure_title_edit", "300");
        host.click("确定");
        assertTrue(host.texts().contains("1300.00"));
        Store.Strategy strategy = only();
        // After adding 300 of margin, the shown margin is 1300.00 and the strategy's quitLoss is
        // -1100.
        assertEquals(-1100, strategy.quitLoss, 0.001);
        host.back();

        // The next day, selling is allowed. Sell is tapped twice, once for the button and once for
        // the confirmation.
        Host.server().setClock(MONDAY.plusDays(1));
        host.settle(1500);
        host.click("浦发银行");
        host.click("卖出");
        host.click("卖出");
        assertEquals("卖出成功", host.toast());
        host.back();
        host.click("结算");
        double share = strategy.profitShare;
        List<String> results = host.texts();
        assertEquals("浦发银行", results.get(results.indexOf("交易盈亏") - 2));
        // The balance ends at 10000 - 1010 - 300, plus the 1300 margin returned, plus the profit
        // share.
        assertEquals(10000 - 1010 - 300 + 1300 + share, user.balance, 0.001);

        host.click("浦发银行");
        assertTrue(host.current() instanceof StockDetailActivity);
        // The detail screen shows the sell price with two decimals.
        assertTrue(host.texts().contains(String.format("%.2f", strategy.sellPrice)));
    }

    @Test
    public void aSuspendedStocksStrategyIsBoughtOutAndSoldFromTheStoppedList() {
        recharge(10000);
        openTrade();
        buy("5000");
        host.click("查看持仓");
        Store.Strategy strategy = only();
        // Suspending the stock, then settling, lets the holdings offer buy-out and give-up.
        store.market.suspended.add("600000");
        host.settle(1500);
        host.click("浦发银行");
        host.click("买断");
        host.click("买断");
        assertEquals("买断股票成功", host.toast());
        // The buy-out charges buyPrice * volume less the principal.
        double cost = strategy.buyPrice * strategy.volume - strategy.principal;
        assertEquals(10000 - 1010 - cost, user.balance, 0.01);

        // The next day, with the stock trading again, the bought-out strategy is sold from the
        // stopped list under Me, crediting sellPrice * volume.
        store.market.suspended.clear();
        Host.server().setClock(MONDAY.plusDays(1));
        while (host.current() instanceof TradeActivity) {
            host.back();
        }
        host.click("我的");
        host.click("止损策略");
        assertTrue(host.current() instanceof StrategyStopActivity);
        double balance = user.balance;
        host.click("卖出");
        host.click("卖出");
        assertTrue(strategy.takeOverSold);
        assertEquals(balance + strategy.sellPrice * strategy.volume, user.balance, 0.01);
    }

    @Test
    public void aSuspendedStocksStrategyGivenUpLosesItsMargin() {
        recharge(10000);
        openTrade();
        buy("5000");
        host.click("查看持仓");
        store.market.suspended.add("600000");
        host.settle(1500);
        host.click("浦发银行");
        host.click("放弃");
        host.click("放弃");
        assertEquals("放弃股票成功", host.toast());
        // Giving up records the whole 1000 margin as the loss and returns nothing, so the balance
        // stays at 10000 - 1010.
        assertEquals(-1000, only().profitShare, 0.001);
        assertEquals(10000 - 1010, user.balance, 0.001);
        host.click("结算");
        assertTrue(host.texts().contains("-1000.00"));
        while (host.current() instanceof TradeActivity) {
            host.back();
        }
        host.click("交易");
        assertTrue(host.texts().contains("换股"));
    }

    @Test
    public void buysAreRefusedOutOfHoursWithTooLittleMoneyAndAboveTheStockLimit() {
        // A 500 balance cannot cover the 5000 buy, so a dialog leads to the first recharge screen.
        recharge(500);
        openTrade();
        host.click("5000");
        host.click("确定");
        assertTrue(host.texts().toString(), host.dialog() != null && host.texts().get(0).contains("余额不足"));
        host.click("确定");
        assertTrue(host.current() instanceof RechargeFirstActivity);
        host.back();

        host.click("其他金额");
        // 300000 is above the 200000 cap per stock, and the cap message comes first among the
        // texts.
        host.type("stock_add_ensure_title_edit", "300000");
        host.click("确定");
        host.click("确定");
        assertTrue(host.texts().get(0).startsWith("个股持仓累计金额最多200000元"));
        host.back();

        // At 16:00, outside trading hours, tapping the hours label must leave no strategy in the
        // store.
        Host.server().setClock(MONDAY.withHour(16));
        host.settle(1500);
        host.click("交易时间 09:30-14:57");
        assertTrue(host.texts().isEmpty() || host.current() instanceof TradeActivity);
        assertTrue(store.strategies.stream().noneMatch(s -> s.user == user));
    }

    @Test
    public void aBuyGoesThroughRightAfterAGatewayRecharge() {
        recharge(500);
        openTrade();
        host.click("5000");
        host.click("确定");
        host.click("确定");
        host.click("联动优势快捷支付");
        host.type("请输入充值金额", "1000");
        host.click("提交");
        // Marks this user's first unpaid order paid, as if the gateway took the 1000, before the
        // success address is loaded.
        store.markPaid(store.orders.values().stream().filter(order -> order.user == user && !order.paid).findFirst().get().id);
        host.settle(3000); // the user pays on the gateway, which then returns
        // Loading the success address shows the recharge toast. With 1500 now on the account, the
        // 5000 buy goes through.
        host.link(Host.server().address() + "/paySuccess?code=100");
        assertEquals("充值成功", host.toast());
        host.back();
        buy("5000");
        assertTrue(host.texts().toString(), host.texts().contains("买入成功"));
    }

    @Test
    public void theLegacyBuyScreenBuysWithTheSameRules() {
        recharge(10000);
        Host.server().setClock(MONDAY);
        host.logIn(user.mobile, user.password);
        host.click("#index_toolbar_search_btn");
        // Searching a code and tapping the stock opens TradeBuyActivity, whose amount, agreement
        // and submit steps still buy.
        host.type("base_search", "600036");
        host.click("招商银行");
        assertTrue(host.current() instanceof TradeBuyActivity);
        host.back();
        host.click("5000");
        host.click("提交");
        host.click("#cb_trade_agreement");
        host.click("确认签署");
        host.click("提交");
        assertEquals("买入成功", host.toast());
        Store.Strategy strategy = only();
        assertEquals("600036", strategy.stockCode);
        // The strategy records the searched code and a volume of 100.
        assertEquals(100, strategy.volume);
    }

    @Test
    public void theLegacyBuyScreenStaysClosedOnceTheDaysBuysAreUsedUp() {
        Host.server().setClock(MONDAY);
        // Twenty strategies stamped with the server's current time are enough to use up the day's
        // buys, so the legacy screen shows that message.
        for (int i = 0; i < 20; i++) {
            store.strategies.add(new Store.Strategy(store.nextId(), user, "600036", "招商银行", 2000, 5, 400, 20, 100, 10,
                    Host.server().now(), -400, 400));
        }
        host.logIn(user.mobile, user.password);
        host.click("#index_toolbar_search_btn");
        host.type("base_search", "600036");
        host.click("招商银行");
        host.back();
        assertTrue(host.texts().toString(), host.texts().contains("今日买入次数已用完"));
    }
}
