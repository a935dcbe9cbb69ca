/*
 * Launches the app through a Host and checks where each start leads: the welcome screen, the
 * first-run slides after about 3.5 seconds, then the home tabs. Launches within one test share the
 * app's saved state, so a second launch shows what the first run recorded. Other tests cover a
 * refused permission and back on the welcome screen, each of which leaves no activity, the push
 * service's client id in the log, the home tabs without a login, and the index feed built from a
 * deal added to the Store.
 */
package com.lanvaria.dmapp189111.activities.home;

import android.content.Intent;

import com.lanvaria.dmapp189111.Host;
import com.lanvaria.dmapp189111.activities.login.LoginActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The launcher, the first-run slides, the home tabs and the index page's data from the server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Host host = new Host();

    @Test
    public void firstRunShowsTheSlidesThenLaterRunsGoHome() {
        assertTrue(host.launch() instanceof WelcomeActivity);
        host.settle(3500);
        assertTrue(host.current() instanceof LaunchActivity);
        assertFalse(host.texts().contains("立即体验"));
        // Three left swipes reach the last slide, the only one that shows 立即体验.
        host.swipe(true);
        host.swipe(true);
        host.swipe(true);
        host.click("立即体验");
        assertTrue(host.current() instanceof HomeActivity);

        // The second launch skips the slides and goes home, so the first run's end has been
        // stored.
        assertTrue(host.launch() instanceof WelcomeActivity);
        host.settle(3500);
        assertTrue(host.current() instanceof HomeActivity);
    }

    @Test
    public void aLongLeftSwipeOnTheLastSlideGoesHome() {
        host.start(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class));
        host.swipe(true);
        host.swipe(true);
        host.swipe(true);
        assertTrue(host.current() instanceof LaunchActivity);
        // Started straight on the slides, with no welcome screen; a fourth left swipe past the
        // last slide goes home.
        host.swipe(true);
        assertTrue(host.current() instanceof HomeActivity);
    }

    @Test
    public void theAppHandsItsPushServiceAClientIdAtStart() {
        host.launch();
        // Passes if any GTIntentService log line carries a client id made only of word characters.
        assertTrue(ShadowLog.getLogsForTag("GTIntentService").stream()
                .anyMatch(log -> log.msg.matches("onReceiveClientId -> clientid = \\w+")));
    }

    @Test
    public void refusedStoragePermissionClosesTheApp() {
        host.allowPermissions = false;
        host.launch();
        // After refused permissions and the welcome delay no activity is current, which is how the
        // app closing shows here.
        host.settle(3500);
        assertEquals(null, host.current());
    }

    @Test
    public void backOnTheWelcomeScreenClosesTheAppForGood() {
        host.launch();
        host.back();
        // The 3.5-second settle outlasts the welcome delay, so a timer still pending would have
        // opened another screen by then.
        host.settle(3500);
        assertEquals(null, host.current());
    }

    @Test
    public void homeTabsSwitchAndMyTabAsksForLogin() {
        host.home();
        host.click("发现");
        assertTrue(host.texts().contains("每日佣金排行"));
        host.click("自选");
        assertTrue(host.texts().contains("还没有自选股，点击添加"));
        host.click("我的");
        // 我的 without a login opens LoginActivity instead of the tab.
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void indexPageShowsTheServersNoticesAndTradeFeed() {
        stubserver.Store store = Host.server().store;
        // A deal of 200 shares at 1500.5 comes to 300100, which the feed shows as 30.0万.
        store.deal(store.usersByMobile.get("13800000002"), "600519", 200, 1500.5);
        host.home();
        List<String> texts = host.texts();
        assertTrue(texts.contains(store.notices.get(0).title));
        // In a feed row the code is one text after the stock name, the quantity three after it and
        // the amount five after it.
        int newest = texts.indexOf("贵州茅台");
        assertEquals("600519", texts.get(newest + 1));
        assertEquals("200", texts.get(newest + 3));
        assertEquals("30.0万", texts.get(newest + 5));
    }
}
