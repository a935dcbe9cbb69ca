/*
 * Robolectric tests of the home screen's tap targets, the notice list of the Find tab, the banner
 * and the launch poster. Two helpers keep the tests on the home screen between taps. tap returns
 * the activity a click opened and backs out to HomeActivity, closing any dialog met on the way.
 * page returns the URL the browser loaded and backs out once. Web entries are checked by their
 * route prefix, because queries follow the route.
 */
package com.lanvaria.dmapp189111.activities.home;

import android.app.Activity;
import android.content.Intent;

import com.lanvaria.dmapp189111.Host;
import com.lanvaria.dmapp189111.activities.find.GeneralizeActivity;
import com.lanvaria.dmapp189111.activities.find.LuckyMoneyActivity;
import com.lanvaria.dmapp189111.activities.login.LoginActivity;
import com.lanvaria.dmapp189111.activities.trade.StockSearchActivity;
import com.lanvaria.dmapp189111.activities.trade.TradeActivity;
import com.lanvaria.dmapp189111.dialog.PosterDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The index page's click targets, the notices of the Find tab, banners and the poster. */
@RunWith(RobolectricTestRunner.class)
public class IndexPageTest {
    private final Host host = new Host();

    /**
     * Reads the current activity right after the click, then presses back until HomeActivity is on
     * top, with an extra back whenever a dialog is left showing. If the click opens nothing, the
     * loop never runs and the home activity itself is returned. If back never reaches home, the
     * loop does not end.
     */
    private Activity tap(String target) {
        host.click(target);
        Activity opened = host.current();
        while (!(host.current() instanceof HomeActivity)) {
            host.back();
            if (host.dialog() != null) {
                host.back();
            }
        }
        return opened;
    }

    /**
     * Assumes the click opens one screen that a single back closes. host.page() gives the URL that
     * screen loaded.
     */
    private String page(String target) {
        host.click(target);
        String page = host.page();
        host.back();
        return page;
    }

    @Test
    public void eachClickTargetOpensItsScreen() {
        host.home();
        // Prefix of every in-app route served by the server. The routes below are matched with
        // startsWith, since a query may follow.
        String pages = Host.server().address() + "/app/index.html#";
        assertTrue(tap("#ibtn_index_red_packeg") instanceof LuckyMoneyActivity);
        assertTrue(tap("#index_toolbar_search_btn") instanceof StockSearchActivity);
        // No one is logged in here, so this toolbar button opens LoginActivity.
        assertTrue(tap("#index_toolbar_ibtn_kefu") instanceof LoginActivity);
        assertTrue(page("#index_toolbar_ibtn_help").startsWith(pages + "/guide-white"));
        assertTrue(page("新用户礼包").startsWith(pages + "/freeExp-white"));
        assertTrue(page("炒股大赛").startsWith(pages + "/simulateStock-white"));
        // The promotion entry shares the guide route with the help button.
        assertTrue(page("我要推广").startsWith(pages + "/guide-white"));
        assertTrue(tap("T+1 点买") instanceof TradeActivity);
        // Tapping the listed stock opens TradeActivity as well. The next check pins the library's
        // default stock constant to 601318.
        assertTrue(tap("中国平安") instanceof TradeActivity);
        assertEquals("601318", com.sylevel.constant.Settings.YZTZ_LOCAL_DEFAULT_STOCK);
        assertTrue(tap("实盘体验") instanceof GeneralizeActivity);
        // The notices tab must show the holiday notice's title.
        host.click("公告");
        assertTrue(host.texts().contains("节假日休市安排"));
    }

    @Test
    public void findTabListsTheNoticesAndATapExpandsOne() {
        host.home();
        host.click("发现");
        // The first notice's body shows expanded at first. Tapping another title expands that one
        // and hides the first body, so one body shows at a time.
        assertTrue(host.texts().contains("自下周一起，点买服务费按新标准收取。"));
        host.click("节假日休市安排");
        assertTrue(host.texts().contains("法定节假日期间交易所休市，策略顺延。"));
        assertTrue(!host.texts().contains("自下周一起，点买服务费按新标准收取。"));
    }

    @Test
    public void bannerOpensItsPageAndThePosterShowsOnce() {
        // Starting HomeActivity by intent brings up the launch dialogs. The loop backs out of
        // every dialog until the poster, which must then be the one showing.
        host.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        while (host.dialog() != null && !(host.dialog() instanceof PosterDialog)) {
            host.back();
        }
        assertTrue(host.dialog() instanceof PosterDialog);
        // The poster image opens the free-experience route in the browser.
        host.click("#dialog_poster_image");
        assertTrue(host.page().startsWith(Host.server().address() + "/app/index.html#/freeExp-white"));
        // Two backs: one closes the browser, the next dismisses the poster, after which no dialog
        // remains.
        host.back();
        host.back();
        assertEquals(null, host.dialog());
        host.click("#index_banner");
        assertTrue(host.current() instanceof BrowserActivity);
        assertTrue(host.page().startsWith(Host.server().address() + "/app/index.html#/guide-white"));
        host.back();

        // A second start of HomeActivity shows no poster, so the poster is shown only once.
        host.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        assertEquals(null, host.dialog());
    }
}
