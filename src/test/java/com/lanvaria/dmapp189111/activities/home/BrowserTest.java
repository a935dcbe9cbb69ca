/*
 * Robolectric tests that drive the in-app browser through the Host helper. Each test opens it from
 * the home toolbar's help button, checks the page URL the stub server serves, and calls the page's
 * JavaScript bridge methods. The tests also cover the ways the browser closes: the bridge close
 * call, back, and a payment-success address. Every page URL is built from Host.server().address(),
 * so the assertions hold whatever port the server gets.
 */
package com.lanvaria.dmapp189111.activities.home;

import android.app.Activity;

import com.lanvaria.dmapp189111.Host;
import com.lanvaria.dmapp189111.activities.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web pages, served by the stand-in from the app's own page, and their bridge. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    /**
     * Every helper and test below acts through this one Host: clicks, typing, reading visible
     * texts and the current activity.
     */
    private final Host host = new Host();

    /**
     * Common start for all four tests: it goes home, taps the help button and fails at once unless
     * BrowserActivity is on top.
     */
    private void openGuide() {
        host.home();
        host.click("#index_toolbar_ibtn_help");
        assertTrue(host.current() instanceof BrowserActivity);
    }

    @Test
    public void aPageLoadsFromTheServerTalksToTheAppAndCloses() {
        openGuide();
        // The guide is a route inside /app/index.html with a source query. The exact-match
        // assertion fails on any change to the route or to its query.
        assertEquals(Host.server().address() + "/app/index.html#/guide-white?source=IOSAPP", host.page());
        assertTrue(host.texts().contains("新手指引"));
        // getApiHost answers with the server address, so calls the page makes through it go back
        // to the same server.
        assertEquals(Host.server().address(), host.js("getApiHost"));
        // changeMainTitleText replaces the native title. The next check finds the new text among
        // the visible texts.
        host.js("changeMainTitleText", "交易规则");
        assertTrue(host.texts().contains("交易规则"));
        // closeBrowserActivity finishes the browser and leaves HomeActivity on top. The second
        // half then checks that back does the same.
        host.js("closeBrowserActivity");
        assertTrue(host.current() instanceof HomeActivity);

        openGuide();
        host.back();
        assertTrue(host.current() instanceof HomeActivity);
    }

    @Test
    public void aPaySuccessAddressClosesThePageWithItsParameters() {
        openGuide();
        BrowserActivity page = (BrowserActivity) host.current();
        // The gateway address only names /paySuccess inside its returnUrl parameter, so the page
        // must stay open. Only loading the success address itself finishes it.
        page.loadPage(Host.server().address() + "/gateway/pay.htm?returnUrl=" + Host.server().address() + "/paySuccess");
        // Lets the asynchronous page load run before the finishing state is read.
        host.settle(300);
        assertFalse(page.isFinishing());
        // The success address finishes the page with RESULT_OK and copies its query parameters
        // into the result intent. Here orderId=88 comes back as the extra "88".
        page.loadPage(Host.server().address() + "/paySuccess?orderId=88&amount=100");
        host.settle(300);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("88", shadowOf(page).getResultIntent().getStringExtra("orderId"));
    }

    @Test
    public void aLinkedPageShowsItsOwnTitleAndAPageWithoutOneKeepsTheShownTitle() {
        openGuide();
        // the host finishes the pages loaded after the first one
        host.link(Host.server().address() + "/app/index.html#/guide-white?source=IOSAPP");
        // This route has its own title, which replaces the one shown.
        host.link(Host.server().address() + "/app/index.html#/safe-white");
        assertTrue(host.texts().contains("安全保证"));
        // An unknown route brings no title, so the title from the page before stays visible.
        host.link(Host.server().address() + "/app/index.html#/unknown-white");
        assertTrue(host.texts().contains("安全保证"));
    }

    @Test
    public void theHelpPagesMenuCallsTheServiceLine() {
        openGuide();
        // Back returns to HomeActivity, whose openHelp opens the help menu. The cast needs the
        // current activity to extend BaseActivity.
        host.back();
        ((BaseActivity) host.current()).openHelp();
        host.settle(300);
        // Tapping the phone entry sends a DIAL intent, not a call. host.outside() records intents
        // that leave the app as "action data", first entry first.
        host.click("电话");
        assertEquals("android.intent.action.DIAL tel:10000000000", host.outside().get(0));
    }
}
