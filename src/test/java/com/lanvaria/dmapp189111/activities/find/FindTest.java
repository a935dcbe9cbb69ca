/*
 * Drives the find-related screens end to end through Host, which clicks by visible text or "#id",
 * reads the screen's texts, toasts and dialogs, and waits with settle. Each test seeds the
 * server's Store directly (users, inviters, settled strategies), logs in through the UI, and then
 * checks both what the screens show and what the Store records. The server clock is shared state:
 * one test fixes it, and the @After method puts it back to real time.
 */
package com.lanvaria.dmapp189111.activities.find;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ListView;
import android.widget.Spinner;

import com.lanvaria.dmapp189111.Host;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.actual.TradeFreeActivity;
import com.lanvaria.dmapp189111.activities.home.BrowserActivity;
import com.lanvaria.dmapp189111.activities.my.AttentionWechatActivity;
import com.lanvaria.dmapp189111.activities.my.CertificateActivity;
import com.lanvaria.dmapp189111.activities.my.RechargeFirstActivity;

import java.time.LocalDateTime;
import java.time.ZoneId;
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

/** Red packets, the action centre, promotion, rankings, customer service, the WeChat page. */
@RunWith(RobolectricTestRunner.class)
public class FindTest {
    /**
     * A fixed server time, so that the rankings test can place strategies "an hour before" and "a
     * day before" a known moment instead of the real now.
     */
    private static final LocalDateTime TUESDAY = LocalDateTime.of(2026, 12, 15, 10, 0);

    /**
     * JUnit builds a new instance for each test, so every test gets its own Host and its own
     * freshly registered user.
     */
    private final Host host = new Host();
    private final Store store = Host.server().store;
    /**
     * The suffix is 1000 + nextId % 9000, which always lies in 1000..9999, so the mobile is always
     * 11 digits; for example, nextId 12345 gives 3345 + 1000, making "13300004345".
     */
    private final Store.User user = store.register("1330000" + (1000 + store.nextId() % 9000), "find1234");

    /**
     * Runs after every test, so a clock fixed by one test does not leak into later ones.
     */
    @After
    public void realClock() {
        Host.server().setClock(LocalDateTime.now(StubServer.CHINA));
    }

    /**
     * Uses a different prefix from the main user's, so helper users never take the main user's
     * mobile; a null inviter means nobody invited them.
     */
    private Store.User register(Store.User inviter) {
        Store.User one = store.register("1320000" + (1000 + store.nextId() % 9000), "user1234");
        one.inviter = inviter;
        return one;
    }

    /** A strategy of this user, bought on this day, closed with this share of profit. */
    private Store.Strategy strategy(Store.User owner, LocalDateTime bought, double profitShare) {
        // The purchase time is read in Shanghai time and stored as epoch milliseconds, the form
        // Strategy keeps.
        long time = bought.atZone(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();
        Store.Strategy strategy = new Store.Strategy(store.nextId(), owner, "600000", "浦发银行", 10000, 5, 2000, 18,
                1000, 10, time, -1600, 2000);
        // Each strategy is already settled and closes one hour (3,600,000 ms) after purchase, so
        // only its profit share varies between calls.
        strategy.status = Store.Strategy.SETTLED;
        strategy.closeTime = time + 3600000;
        strategy.profitShare = profitShare;
        store.strategies.add(strategy);
        return strategy;
    }

    @Test
    public void aDoneTasksRedPacketIsClaimedAndShowsInMyRedPackets() {
        host.logIn(user.mobile, user.password);
        host.click("首页");
        // Opens the red-packet screen from the home page's button; clicking the "8元" entry claims
        // the finished task's award.
        host.click("#ibtn_index_red_packeg");
        host.click("8元");
        assertEquals(8, user.tipBalance, 0.001);
        assertTrue(user.claimedAwards.contains("ZCHB"));
        host.back();
        host.click("我的");
        host.click("我的红包");
        List<String> mine = host.texts();
        assertTrue(mine.toString(), mine.contains("8.00") && mine.contains("新用户注册送红包"));
    }

    @Test
    public void aPendingTaskOpensItsScreen() {
        host.logIn(user.mobile, user.password);
        host.click("首页");
        host.click("#ibtn_index_red_packeg");
        host.click("实名认证红包");
        assertTrue(host.current() instanceof CertificateActivity);
        host.back();
        // Tasks that are still pending only navigate to the screen that completes them, so the
        // balance stays at zero.
        host.click("首次充值红包");
        assertTrue(host.current() instanceof RechargeFirstActivity);
        assertEquals(0, user.tipBalance, 0.001);
    }

    @Test
    public void theActionCentreListsTheServersActivitiesAndOpensOne() {
        host.logIn(user.mobile, user.password);
        host.click("发现");
        host.click("活动中心");
        ListView list = host.current().findViewById(R.id.lucky_money_first_list);
        // Footer views (such as a load-more row) are counted by the adapter, so they are
        // subtracted before comparing with the Store's activity count.
        assertEquals(store.activities.size(), list.getAdapter().getCount() - list.getFooterViewsCount());
        host.click("#item_image");
        assertTrue(host.current().toString(), host.current() instanceof BrowserActivity);
        assertTrue(host.page(), host.page().contains("simulateStock"));
        host.back();
        host.click("#item_image", 1);
        assertTrue(host.current() instanceof TradeFreeActivity);
    }

    @Test
    public void thePromotionPageShowsAndCopiesTheLinkAndListsTheInvitedUsers() {
        for (int i = 0; i < 12; i++) {
            register(user);
        }
        host.logIn(user.mobile, user.password);
        host.click("发现");
        host.click("实盘体验");
        // The expected link is the server address, then "/g/", then the user id, then the fixed
        // suffix; the copied clip only has to start with it.
        String link = Host.server().address() + "/g/" + user.id + "cgw";
        assertTrue(host.texts().toString(), host.texts().contains(link));
        assertTrue(Host.server().hits.get("/home/generalize/getQRcode.json").get() > 0);
        host.click("复制链接");
        ClipboardManager clipboard = (ClipboardManager) host.current().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(link));
        host.click("我的用户");
        ListView list = host.current().findViewById(R.id.user_list);
        // Twelve invited users exist, but only ten rows arrive at first; scrolling to the end
        // shows the total line, and "加载更多" brings the rest.
        assertEquals(10, list.getAdapter().getCount() - list.getFooterViewsCount());
        list.setSelection(list.getCount() - 1); // the finger scrolls to the end of the list
        host.settle(300);
        assertTrue(host.texts().toString(), host.texts().contains("（共12人，交易0人）"));
        host.click("加载更多");
        assertEquals(12, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void bothRankingsListTheServersData() {
        Host.server().setClock(TUESDAY);
        Store.User invited = register(user);
        // A profit share of 0 still counts for the daily commission ranking, which is expected to
        // show "10元" for the invited user's strategy bought an hour earlier.
        strategy(invited, TUESDAY.minusHours(1), 0);
        strategy(register(null), TUESDAY.minusDays(1), 4321.5);
        host.logIn(user.mobile, user.password);
        host.click("发现");
        host.click("每日佣金排行");
        assertTrue(host.texts().toString(), host.texts().contains("10元"));
        host.back();
        host.click("昨日盈利榜");
        assertTrue(host.texts().toString(), host.texts().contains("4321.5元"));
    }

    @Test
    public void aMessageNeedsATypeAndTextThenShowsInTheCentre() {
        host.logIn(user.mobile, user.password);
        host.click("客服中心");
        host.click("我要留言");
        // The submit button starts disabled; it becomes usable only after a question type is
        // picked.
        assertTrue(!host.current().findViewById(R.id.btn_post_message).isEnabled());
        ((Spinner) host.current().findViewById(R.id.sp_question_type)).setSelection(2);
        host.settle(300);
        // Submitting with a type but no text gives the toast instead of posting.
        host.click("提交");
        assertEquals("请选择问题类型并填写内容", host.toast());
        host.type("请描述您的问题", "卖出没有成交");
        host.click("提交");
        assertTrue(host.texts().toString(), host.texts().contains("【点买点卖问题】卖出没有成交"));
    }

    @Test
    public void theWechatPageOpensFromMe() {
        host.logIn(user.mobile, user.password);
        host.click("关注微信公众号");
        assertTrue(host.current() instanceof AttentionWechatActivity);
        assertFalse(host.texts().contains("保存图片"));
        // A long press on the QR image opens the save dialog, and "取消" closes it again.
        host.hold("#wechat_img");
        assertTrue(host.texts().contains("保存图片"));
        host.click("取消");
        assertFalse(host.texts().contains("保存图片"));
    }
}
