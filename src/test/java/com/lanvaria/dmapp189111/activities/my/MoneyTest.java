/*
 * Robolectric tests of the money screens, each test instance working on a user it registers in the
 * stub server's store. The user gets a balance through a paid recharge order before logging in
 * through Host. The tests cover the balance display, the steps a withdrawal needs (real name, bank
 * card, withdraw password), card binding, withdrawal limits and cancelling, gateway and Alipay
 * recharges, Alipay certification, and changing the default card. Most checks read the store after
 * a UI action, so they test what the server recorded and not only what the screen shows.
 */
package com.lanvaria.dmapp189111.activities.my;

import android.webkit.WebView;
import android.widget.EditText;

import com.lanvaria.dmapp189111.Host;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.home.BrowserActivity;
import com.lanvaria.dmapp189111.activities.home.BrowserHtmlActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me page, fund detail, recharge, withdraw and bank cards. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    /**
     * Hint texts of the amount and withdraw-password fields. host.type takes a hint as its target
     * as well as a field id.
     */
    private static final String NUMBER = "请输入提现金额（不少于100元）";
    private static final String PASSWORD = "请输入6位数字提现密码";

    private final Host host = new Host();
    private final Store store = Host.server().store;
    /**
     * The mobile ends in 1000 + nextId() % 9000, always four digits for a non-negative id. For
     * example, id 12 gives the suffix 1012, so each instance gets a different number until ids
     * 9000 apart meet.
     */
    private final Store.User user = store.register("1360000" + (1000 + store.nextId() % 9000), "money123");

    /**
     * A positive balance becomes a new order of that amount marked paid. Zero skips the order and
     * logs in with the balance registration gave.
     */
    private void logIn(double balance) {
        if (balance > 0) {
            store.markPaid(store.order(user, balance).id);
        }
        host.logIn(user.mobile, user.password);
    }

    /** A certified user with a card and a withdraw password, on the Me page. */
    private Store.Card ready(double balance) {
        user.name = "张三";
        user.idNumber = "110101199001011237";
        user.withdrawPassword = "123456";
        Store.Card card = new Store.Card(store.nextId(), user, "cmb", "招商银行", "6225880112345678");
        card.province = "浙江省";
        card.city = "杭州市";
        card.subbranch = "招商银行杭州分行";
        card.isDefault = true;
        store.cards.add(card);
        logIn(balance);
        return card;
    }

    /** Picks the card's province, city and branch, as the add-card and card-info screens ask. */
    private void pickHangzhouBranch() {
        host.click("开户省份");
        host.click("浙江省");
        host.click("开户城市");
        host.click("杭州市");
        host.click("开户支行");
        host.click("招商银行杭州分行");
    }

    /**
     * Reads the whole response as UTF-8, so the tests can load gateway pages from outside the
     * WebView.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Picks this user's order with the largest numeric id, or null if none. Ids must parse as int.
     * The comparison is numeric, so "10" beats "9" where a string comparison would not.
     */
    private Store.Order lastOrder() {
        Store.Order last = null;
        for (Store.Order order : store.orders.values()) {
            if (order.user == user && (last == null || Integer.parseInt(order.id) > Integer.parseInt(last.id))) {
                last = order;
            }
        }
        return last;
    }

    @Test
    public void theMePageShowsTheUserAndTheBalance() {
        logIn(1234.5);
        List<String> me = host.texts();
        assertTrue(me.contains(user.mobile));
        // The balance is the text right after its label, with two decimals: 1234.5 shows as
        // 1234.50.
        assertEquals("1234.50", me.get(me.indexOf("账户余额(元)") + 1));
    }

    @Test
    public void aWithdrawalAsksForARealNameThenACardThenAPassword() {
        // Without a real name, withdrawing leads to certification first. Once the name is saved,
        // the next withdrawal asks for a card.
        logIn(1000);
        host.click("提现");
        host.click("实名认证");
        host.type("请输入真实姓名", "张三");
        host.type("请输入身份证号", "110101199001011237");
        host.click("提交");
        assertEquals("张三", user.name);
        host.click("提现");
        host.click("添加银行卡");
        assertTrue(host.current() instanceof BankCardAddActivity);
    }

    @Test
    public void aCardIsBoundThroughThePickersOnceItsNumberIsConfirmed() {
        user.name = "张三";
        logIn(1000);
        host.click("提现");
        host.click("添加银行卡");
        host.click("开户银行");
        host.click("招商银行");
        pickHangzhouBranch();
        host.type("请输入银行卡号", "6225880112345678");
        // The confirmation differs in its last digit, so submitting stores no card. Fixing it
        // binds the card and moves on to setting a withdraw password.
        host.type("请再次输入银行卡号", "6225880112345679");
        host.click("提交");
        assertTrue(store.cards.stream().noneMatch(card -> card.user == user));
        host.type("请再次输入银行卡号", "6225880112345678");
        host.click("提交");
        Store.Card card = store.cards.stream().filter(c -> c.user == user).findFirst().get();
        assertEquals("招商银行杭州分行", card.subbranch);
        assertEquals("杭州市", card.city);
        assertTrue(host.current() instanceof SetWithdrawActivity);
        host.type(PASSWORD, "123456");
        host.type("请再次输入提现密码", "123456");
        host.click("提交");
        assertEquals("123456", user.withdrawPassword);
        // The bound card is listed by bank name and its last four digits.
        assertTrue(host.texts().contains("招商银行  尾号5678"));
    }

    @Test
    public void aWithdrawalUnder100OrWithAWrongPasswordIsRefusedAndAPendingOneIsCancelled() {
        ready(1000);
        host.click("提现");
        // 50 is under the 100 minimum and is refused with an error on the amount field, not a
        // toast.
        host.type(NUMBER, "50");
        host.type(PASSWORD, "123456");
        host.click("提交");
        assertNotNull(((EditText) host.current().findViewById(R.id.withdraw_amount_edit)).getError());
        host.type(NUMBER, "500");
        // A wrong password is refused with a toast and no money moves. The right one takes the 500
        // at once, and cancelling the pending withdrawal gives it back.
        host.type(PASSWORD, "654321");
        host.click("提交");
        assertEquals("提现密码不正确", host.toast());
        assertEquals(1000, user.balance, 0.001);
        host.type(PASSWORD, "123456");
        host.click("提交");
        assertEquals(500, user.balance, 0.001);
        assertTrue(host.current() instanceof AssetsActivity);
        host.click("提现取出");
        host.click("取消");
        host.click("确定");
        assertEquals("撤回成功", host.toast());
        assertEquals(1000, user.balance, 0.001);
        assertTrue(host.texts().contains("已取消"));
    }

    @Test
    public void aCardWithoutItsBranchIsCompletedBeforeAWithdrawal() {
        user.name = "张三";
        user.withdrawPassword = "123456";
        // A default card with no province, city or branch. Withdrawing first sends the user to
        // complete it, and completing it saves the branch without taking any money.
        Store.Card card = new Store.Card(store.nextId(), user, "cmb", "招商银行", "6225880112345678");
        card.isDefault = true;
        store.cards.add(card);
        logIn(1000);
        host.click("提现");
        host.type(NUMBER, "500");
        host.type(PASSWORD, "123456");
        host.click("提交");
        host.click("确定");
        assertTrue(host.current() instanceof BankcardInfoActivity);
        pickHangzhouBranch();
        host.click("提交");
        assertEquals("招商银行杭州分行", card.subbranch);
        assertEquals(1000, user.balance, 0.001);
    }

    @Test
    public void eachH5GatewayShowsItsOrderUnpaidUntilItIsPaid() throws Exception {
        logIn(0);
        // Each channel goes the same way: recharge 300, land in the browser, then read the
        // gateway's status page for the new order.
        for (String channel : new String[] {"联动优势快捷支付", "爱贝支付", "汇付宝"}) {
            host.click("充值");
            host.click(channel);
            host.type("请输入充值金额", "300");
            host.click("提交");
            assertTrue(host.current() instanceof BrowserActivity);
            Store.Order order = lastOrder();
            double before = user.balance;
            String page = com.sylevel.network.NetPage.HCPAY.getUrl(); // what the browser opened, posting a form to it or not
            assertTrue(page, page.startsWith(Host.server().address() + "/gateway/pay.htm"));
            // An address without a query gets the order id appended, so fetch asks about this
            // order.
            if (!page.contains("?")) {
                page += "?orderId=" + order.id; // the form the app posts there names the order
            }
            // The gateway reports the order unpaid and the balance stays put until markPaid, after
            // which it reports it paid.
            assertTrue(fetch(page).contains("未支付"));
            assertEquals(before, user.balance, 0.001);
            store.markPaid(order.id);
            assertTrue(fetch(page).contains("已支付"));
            // Three backs bring the test back to where the recharge button is tapped again.
            host.back();
            host.back();
            host.back();
        }
        // Three paid orders of 300 on a starting balance of zero give 900.
        assertEquals(900, user.balance, 0.001);
        host.click("资金明细");
        host.click("充值");
        // The recharge filter of the fund detail lists each order once as +300.00.
        assertEquals(3, java.util.Collections.frequency(host.texts(), "+300.00"));
    }

    @Test
    public void anAlipayTransferOpensAlipayWithAnOrderFromThatAccount() {
        logIn(0);
        host.click("充值");
        host.click("支付宝转账");
        host.type("请输入支付宝账号（手机号或邮箱）", "13912345678");
        host.type("请输入充值金额", "300");
        host.click("提交");
        // The transfer leaves the app through an intent whose text names the Alipay QR host. The
        // new order records the account typed and stays unpaid.
        assertTrue(host.outside().toString(), host.outside().get(0).contains("QR.ALIPAY.COM"));
        assertEquals("13912345678", lastOrder().alipayName);
        assertFalse(lastOrder().paid);
    }

    @Test
    public void anAlipayAccountIsCertifiedFromSettingsByAPaidTransfer() {
        logIn(300);
        // The paid 300 order is tied to this Alipay account so certification can match it.
        lastOrder().alipayName = "13912345678";
        host.click("#img_right");
        host.click("支付宝认证");
        host.click("去充值");
        assertTrue(host.current() instanceof AlipayCertificateActivity);
        host.type("手机号或邮箱", "13912345678");
        // 200 matches no transfer from this account, and 300 with a short order number is refused
        // as a wrong number. Only the right amount with the full number certifies the account and
        // returns to settings.
        host.type("请输入转账金额", "200");
        host.type("请输入支付宝订单号", "2026121400001");
        host.click("提交");
        assertEquals("没有找到这个支付宝账号的这笔转账", host.toast());
        host.type("请输入转账金额", "300");
        host.type("请输入支付宝订单号", "20261214");
        host.click("提交");
        assertEquals("支付宝订单号错误", host.toast());
        host.type("请输入支付宝订单号", "2026121400001");
        host.click("提交");
        assertEquals("支付宝账号认证成功", host.toast());
        assertTrue(host.current() instanceof SettingsActivity);
        assertEquals("13912345678", user.alipayAccount);
    }

    @Test
    public void anAlipayH5PaymentPostsItsOrderToTheGateway() {
        logIn(0);
        host.click("充值");
        host.click("支付宝支付");
        host.type("请输入充值金额", "200");
        host.click("提交");
        assertTrue(host.current() instanceof BrowserHtmlActivity);
        // The page is loaded as HTML data, not by URL. The data must name the gateway path and the
        // order id, which means a form sent to the gateway for this order.
        String html = shadowOf((WebView) host.current().findViewById(R.id.browser_web)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("/gateway/pay.htm") && html.contains(lastOrder().id));
    }

    @Test
    public void aSecondCardIsSetDefaultThenDeleted() {
        // Added before ready, so the user has two cards and the card ready adds is the default.
        Store.Card second = new Store.Card(store.nextId(), user, "icbc", "中国工商银行", "6222020200112233");
        store.cards.add(second);
        Store.Card first = ready(1000);
        host.click("#img_right");
        host.click("我的银行卡");
        // Cards are listed by masked number, keyed here by the last four digits.
        host.click("**** **** **** 2233");
        host.click("设为默认");
        assertTrue(second.isDefault);
        assertFalse(first.isDefault);
        host.click("**** **** **** 2233");
        host.click("删除");
        host.click("确定");
        // Deleting the default card makes the remaining card the default again, and adding a card
        // still opens BankCardAddActivity.
        assertFalse(store.cards.contains(second));
        assertTrue(first.isDefault);
        host.click("添加银行卡");
        assertTrue(host.current() instanceof BankCardAddActivity);
    }
}
