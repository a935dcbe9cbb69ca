/*
 * Tests schemes end to end: each test registers a user, pays 100000 into the account through a
 * marked-paid order, sets the shared clock, logs in and opens the scheme application from the home
 * tab. Each flow is then checked against the Store's Scheme and Strategy records of that user and
 * against the user's balance. After each test the clock goes back to real China time and the
 * suspended-stock set is cleared, since both live in the shared server.
 */
package com.lanvaria.dmapp189111.activities.trade;

import com.lanvaria.dmapp189111.Host;

import java.time.LocalDateTime;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Schemes (T+D strategy groups) applied for, traded in, changed, extended, liquidated and looked back on. */
@RunWith(RobolectricTestRunner.class)
public class SchemeTest {
    private static final LocalDateTime MONDAY = LocalDateTime.of(2026, 12, 14, 10, 0);

    private final Host host = new Host();
    private final Store store = Host.server().store;
    private final Store.User user = store.register("1370000" + (1000 + store.nextId() % 9000), "scheme123");

    @After
    public void realClock() {
        Host.server().setClock(LocalDateTime.now(StubServer.CHINA));
        store.market.suspended.clear();
    }

    private void openSchemes(LocalDateTime now) {
        // The money is paid in before login so the app loads the 100000 balance the fee checks
        // count from.
        store.markPaid(store.order(user, 100000).id);
        Host.server().setClock(now);
        host.logIn(user.mobile, user.password);
        host.click("首页");
        host.click("T+D 策略组");
        host.click("申请策略组");
    }

    /** Applies for a scheme of 10万 for these days and pays for it. */
    private void apply(LocalDateTime now, String days) {
        openSchemes(now);
        host.click("10万");
        host.click(days);
        host.click("下一步");
        host.click("同意协议并支付");
    }

    /**
     * Returns the first scheme held by this test's user, matched by identity, or fails the test if
     * there is none; strategy() does the same for strategies.
     */
    private Store.Scheme scheme() {
        for (Store.Scheme scheme : store.schemes) {
            if (scheme.user == user) {
                return scheme;
            }
        }
        throw new AssertionError("no scheme");
    }

    private Store.Strategy strategy() {
        for (Store.Strategy strategy : store.strategies) {
            if (strategy.user == user) {
                return strategy;
            }
        }
        throw new AssertionError("no strategy");
    }

    @Test
    public void aSchemeOfAnAmountInRangeIsAppliedForAndPaid() {
        openSchemes(MONDAY);
        assertTrue(host.texts().contains("盈利的90%归您，10%为平台服务费，单股最高可操盘20万元"));
        host.click("自定义金额");
        // 150 is outside the allowed range, so the toast repeats the hint and the screen stays
        // put; 1 is accepted and later read as 10000.
        host.type("请输入1万至100万之间的金额", "150");
        host.click("下一步");
        assertEquals("请输入1万至100万之间的金额", host.toast());
        assertTrue(host.current() instanceof SchemeBuyActivity);
        host.type("请输入1万至100万之间的金额", "1");
        host.click("5天");
        host.click("下一步");
        List<String> bill = host.texts();
        // A 1万 scheme over 5 days costs 2075 in all, which is what the balance loses.
        assertEquals("2075", bill.get(bill.indexOf("合计支付（元）") + 1));
        host.click("同意协议并支付");
        assertEquals("策略组发起成功", host.toast());
        assertEquals(10000, scheme().money, 0.001);
        assertEquals(100000 - 2075, user.balance, 0.001);
        host.click("确定");
        List<String> order = host.texts();
        host.click("提交");
        // The strategy placed in the scheme is at most the scheme's 10000, and the order screen
        // showed its service charge with the app's own number formatting.
        assertTrue(strategy().money <= 10000);
        assertTrue(order.toString(), order.contains(com.sylevel.utils.CommonUtil.formatDoublePointLength(strategy().serviceCharge) + "元"));
    }

    @Test
    public void aBuyInTheSchemeKeepsItsStopGainWithinBounds() {
        apply(MONDAY, "5天");
        host.click("确定");
        host.click("提交");
        assertEquals("点买成功", host.toast());
        Store.Strategy strategy = strategy();
        assertEquals(scheme().id, strategy.schemeId);
        // A 10万 scheme for 5 days costs ten times the 1万 bill, 20750, and the buy then takes its
        // service charge.
        assertEquals(100000 - 20750 - strategy.serviceCharge, user.balance, 0.001);
        host.click("浦发银行");
        host.click("修改止盈");
        // 99999 is outside the stop-gain range and refused by toast; 5000 is accepted and stored
        // as quitGain.
        host.type("stock_add_ensure_title_edit", "99999");
        host.click("确定");
        assertTrue(host.toast(), host.toast().startsWith("止盈金额须在0至"));
        host.type("stock_add_ensure_title_edit", "5000");
        host.click("确定");
        assertEquals("调整止盈成功", host.toast());
        assertEquals(5000, strategy.quitGain, 0.001);
    }

    @Test
    public void aBuyRefusedForALoginThatCannotBeRenewedCanBeSubmittedAgain() {
        apply(MONDAY, "5天");
        host.click("确定");
        // the password changed elsewhere and the session ran out: each try is refused until the retries end
        user.password = "changed123";
        Host.server().setClock(MONDAY.plusMinutes(31));
        host.click("提交");
        host.settle(16000);
        // Once the login retries have run out the submit button is enabled again, so the buy can
        // be sent once more.
        assertTrue(host.current().findViewById(com.lanvaria.dmapp189111.R.id.trade_buy_submit).isEnabled());
    }

    @Test
    public void aSchemeHoldingSellsTheNextDayIntoTheResults() {
        apply(MONDAY, "5天");
        host.click("确定");
        host.click("提交");
        // The Monday holding is sold a day later; the settles let the holding list load before its
        // two 卖出 clicks.
        Host.server().setClock(MONDAY.plusDays(1));
        host.settle(3000);
        host.click("持仓");
        host.settle(2500);
        host.click("卖出");
        host.click("卖出");
        assertEquals("点卖策略成功", host.toast());
        host.click("结算");
        List<String> results = host.texts();
        // In the results the stock name sits two texts before the 交易盈亏 label.
        assertEquals("浦发银行", results.get(results.indexOf("交易盈亏") - 2));
        assertTrue(results.contains(String.format("%.2f", strategy().profitTotal)));
        host.click("浦发银行");
        assertTrue(host.current() instanceof StockDetailActivity);
    }

    @Test
    public void aSuspendedSchemeStrategyGivenUpLosesTheShareTheDialogStates() {
        apply(MONDAY, "5天");
        host.click("确定");
        List<String> order = host.texts();
        host.click("提交");
        Store.Strategy strategy = strategy();
        // The scheme strategy's money holds at most two decimals: it must equal its own value
        // rounded to cents.
        assertEquals(Math.round(strategy.money * 100) / 100.0, strategy.money, 0);
        assertTrue(order.toString(), order.contains(com.sylevel.utils.CommonUtil.formatDoublePointLength(strategy.serviceCharge) + "元"));
        // Suspending 600000 makes 放弃 the way out; the loss is read as the text after 损失保证金 in the
        // dialog.
        store.market.suspended.add("600000");
        host.click("持仓");
        host.settle(1500);
        host.click("放弃");
        List<String> dialog = host.texts();
        double loss = Double.parseDouble(dialog.get(dialog.indexOf("损失保证金") + 1));
        host.click("放弃");
        assertEquals("放弃股票成功", host.toast());
        // Giving the strategy up records exactly the stated loss as a negative profitShare, and
        // the results show it to two decimals.
        assertEquals(-loss, strategy.profitShare, 0.001);
        host.click("结算");
        assertTrue(host.texts().toString(), host.texts().contains(String.format("%.2f", -loss)));
    }

    @Test
    public void aStockPickedOnTheBuyTabReopensTheSchemeScreenOnIt() {
        openSchemes(MONDAY);
        host.back();
        // 换股 on the buy tab opens the picker, and the stock picked reopens TradeTDActivity on
        // SH600036.
        host.click("换股");
        host.type("输入股票代码/名称/拼音", "zsyh");
        host.click("招商银行");
        assertTrue(host.current() instanceof TradeTDActivity);
        assertTrue(host.texts().contains("SH600036"));
    }

    @Test
    public void theGroupAddsMoneyAndMarginButExtendsOnlyInItsLastTwoDays() {
        apply(MONDAY, "5天");
        host.click("#trade_head_layout");
        host.click("追加资金");
        host.type("add_money_edit", "50000");
        host.click("确定");
        assertEquals("增加点买金额成功", host.toast());
        // Adding 50000 to the 10万 scheme gives 150000.
        assertEquals(150000, scheme().money, 0.001);
        host.click("追加保证金");
        host.type("add_stock_edit", "5000");
        host.click("确定");
        assertEquals("增加保证金成功", host.toast());
        // Adding 5000 of margin gives 35000, so the scheme began with 30000.
        assertEquals(35000, scheme().principal, 0.001);
        host.click("续期");
        // On the first day of five the extension is refused and holdDays stays at 5.
        assertTrue(host.texts().get(0).contains("到期前3天才能续期"));
        assertEquals(5, scheme().holdDays);
    }

    @Test
    public void aSchemeInItsLastDaysExtendsThenLiquidatesIntoTheHistory() {
        // Applying three days after MONDAY for 2 days puts the scheme inside its extension window
        // from the start.
        apply(MONDAY.plusDays(3), "2天");
        host.click("#trade_head_layout");
        host.click("续期");
        host.click("确定");
        assertEquals("期限续期成功", host.toast());
        // The extension adds another 2 days, so holdDays goes from 2 to 4.
        assertEquals(4, scheme().holdDays);
        host.click("申请清算");
        host.click("确定");
        assertEquals("申请清算成功", host.toast());
        assertTrue(scheme().ended);
        host.back();
        host.back();
        host.click("我的");
        host.click("我的策略组");
        host.click("历史方案");
        // Once liquidated the scheme is ended and its id shows among the past schemes.
        assertTrue(host.texts().contains(String.valueOf(scheme().id)));
        host.click("策略组");
        assertTrue(host.current() instanceof StrategyDetailActivity);
    }
}
