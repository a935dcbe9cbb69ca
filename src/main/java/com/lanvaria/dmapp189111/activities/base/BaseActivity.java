/*
 * Base activity for the app's screens. onCreate fetches the shared service instances from DmApp
 * and registers the activity with ContextHelper; onDestroy cancels every subscription it kept and
 * deregisters it. setContentView wraps each screen's layout in activity_base below a toolbar,
 * which the title and navigation setters reveal. Subscriptions are kept in a list, and
 * SafeOnlyNextSubscriber ones are also indexed by tag, so a newer request under a tag replaces the
 * older one. The remaining methods build intents for web pages, login, trading, dialing and
 * installing, and show dialogs.
 */
package com.lanvaria.dmapp189111.activities.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.home.BrowserActivity;
import com.lanvaria.dmapp189111.activities.home.HomeActivity;
import com.lanvaria.dmapp189111.activities.login.LoginActivity;
import com.lanvaria.dmapp189111.activities.my.CertificateActivity;
import com.lanvaria.dmapp189111.activities.my.RechargeFirstActivity;
import com.lanvaria.dmapp189111.activities.trade.TradeActivity;
import com.lanvaria.dmapp189111.activities.trade.TradeBuyActivity;
import com.lanvaria.dmapp189111.activities.trade.TradeTDActivity;
import com.lanvaria.dmapp189111.dialog.ConfirmDialog;
import com.lanvaria.dmapp189111.dialog.GuideDialog;
import com.lanvaria.dmapp189111.dialog.TipsDialog2;
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;
import com.lanvaria.dmapp189111.helper.ContextHelper;
import com.sylevel.constant.Account;
import com.sylevel.network.NetHelper;
import com.sylevel.network.NetPage;
import com.sylevel.pojo.BannerInfo;
import com.sylevel.services.HomeService;
import com.sylevel.services.LoginService;
import com.sylevel.services.TradeService;
import com.sylevel.services.UserService;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * Base of the app's screens: the services, the title bar above the content, the subscriptions
 * that end with the screen, and the ways to other screens.
 *
 * The title bar stays hidden until a screen sets a title, a navigation icon or a menu listener.
 */
public class BaseActivity extends AppCompatActivity {
    protected UserService userService;
    protected TradeService tradeService;
    protected HomeService homeService;
    protected LoginService loginService;

    private Toolbar toolbar;
    private TextView mainTitleView;
    private TextView navTitleView;
    private PopupWindow subTitlePopup;
    private LinearLayout subTitleLayout;
    private boolean titleOpened;

    private final List<Subscription> subscriptions = new ArrayList<>();
    private final Map<String, SafeOnlyNextSubscriber> taggedSubscribers = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Services come from DmApp, which makes one instance per interface, so every screen shares
        // them; they are fetched before super.onCreate so that fragments restored there already
        // find them set.
        DmApp app = DmApp.getInstance();
        userService = app.getService(UserService.class);
        tradeService = app.getService(TradeService.class);
        homeService = app.getService(HomeService.class);
        loginService = app.getService(LoginService.class);
        super.onCreate(savedInstanceState);
        ContextHelper.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ContextHelper.setLastActivity(this);
    }

    @Override
    protected void onDestroy() {
        unsubscribeAll();
        // The registry is looked up by class, so only this exact instance is removed. When
        // TradeFreeActivity restarts itself, the new instance can register before the old one is
        // destroyed, and removing by class alone would drop the new one.
        if (ContextHelper.getActivity(getClass()) == this) {
            ContextHelper.removeActivity(getClass());
        }
        super.onDestroy();
    }

    /************************ 标题栏 *****************************/

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with no parent drops the layout root's own layout params; the view then gets
        // match_parent on both axes in the overload below.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null, false));
    }

    @Override
    public void setContentView(View view) {
        // activity_base holds the toolbar and the base_content frame; the screen's own view goes
        // into the frame, so everything a screen shows sits below the toolbar.
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_base, null, false);
        ((FrameLayout) root.findViewById(R.id.base_content)).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(root);
        toolbar = (Toolbar) root.findViewById(R.id.base_toolbar);
        mainTitleView = (TextView) toolbar.findViewById(R.id.main_title);
        navTitleView = (TextView) toolbar.findViewById(R.id.nav_title);
        // The toolbar becomes the support action bar with its built-in title turned off, so only
        // the main_title and nav_title views show text.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Only intents carrying show_title_click_show get the arrow and the click toggle; both
        // hooks return false by default, so a subclass must override them before a click changes
        // anything.
        if (getIntent().getBooleanExtra("show_title_click_show", false)) {
            mainTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, getArrowDownRes(), 0);
            mainTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!titleOpened && canCollapseTitle()) {
                        titleOpened = true;
                        mainTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, getArrowUpRes(), 0);
                    } else if (titleOpened && canExpandTitle()) {
                        titleOpened = false;
                        mainTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, getArrowDownRes(), 0);
                    }
                }
            });
        }
    }

    public Toolbar getToolbar() {
        // Every setter that goes through here reveals the toolbar; toolbar is set only by
        // setContentView, so calling these before it fails with a NullPointerException.
        toolbar.setVisibility(View.VISIBLE);
        return toolbar;
    }

    public void hideActionBar() {
        // Before setContentView, toolbar is null and nothing happens.
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    public void setMainTitle(String title) {
        getToolbar();
        mainTitleView.setText(title);
    }

    public void setMainTitleRes(int titleRes) {
        setMainTitle(getString(titleRes));
    }

    public void setNavIcon(int iconRes) {
        getToolbar().setNavigationIcon(iconRes);
    }

    public void setNavClickListener(View.OnClickListener listener) {
        getToolbar().setNavigationOnClickListener(listener);
    }

    public void setNavTitle(int titleRes) {
        getToolbar();
        navTitleView.setText(titleRes);
        navTitleView.setVisibility(View.VISIBLE);
    }

    public void setNavTitleClickListener(View.OnClickListener listener) {
        // Unlike the other setters, this one does not reveal the toolbar, and navTitleView exists
        // only after setContentView.
        navTitleView.setOnClickListener(listener);
    }

    public void setMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        getToolbar().setOnMenuItemClickListener(listener);
    }

    /** A title click while closed asks canCollapseTitle, while open canExpandTitle; true toggles the arrow. */
    protected boolean canExpandTitle() {
        return false;
    }

    protected boolean canCollapseTitle() {
        return false;
    }

    protected int getArrowDownRes() {
        return R.mipmap.arrow_down_black;
    }

    protected int getArrowUpRes() {
        return R.mipmap.arrow_up;
    }

    /** Adds a row to the list that drops below the title bar. */
    public void addSubTitle(View view) {
        // The popup and its vertical list are made when the first row is added and are reused for
        // later rows.
        if (subTitleLayout == null) {
            subTitleLayout = new LinearLayout(this);
            subTitleLayout.setOrientation(LinearLayout.VERTICAL);
            subTitleLayout.setBackgroundResource(R.color.white_ffffff);
            subTitlePopup = new PopupWindow(subTitleLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        subTitleLayout.addView(view);
    }

    public void showSubTitlePopup() {
        // Does nothing until a row has been added, or while the popup is already open; otherwise
        // it drops down anchored to the toolbar.
        if (subTitlePopup != null && !subTitlePopup.isShowing()) {
            subTitlePopup.showAsDropDown(toolbar);
        }
    }

    public void dismissSubTitlePopup() {
        if (subTitlePopup != null && subTitlePopup.isShowing()) {
            subTitlePopup.dismiss();
        }
    }

    /************************ 订阅管理 *****************************/

    public Subscription addSubscription(Subscription subscription) {
        // Untagged subscriptions end only through removeSubscription or unsubscribeAll.
        subscriptions.add(subscription);
        return subscription;
    }

    /** An earlier subscription under the same tag is cancelled first. */
    public Subscription addTaggedSubscription(Subscription subscription, @NonNull String tag) {
        // Cancelling first means a tag holds at most one subscriber: TradeSimulationActivity's
        // "SimAsset" request on each resume ends the previous one before the new one is kept.
        unsubscribeByTag(tag);
        subscriptions.add(subscription);
        // Only a SafeOnlyNextSubscriber can carry a tag; any other Subscription is kept in the
        // list but cannot be found by tag later.
        if (subscription instanceof SafeOnlyNextSubscriber) {
            SafeOnlyNextSubscriber subscriber = (SafeOnlyNextSubscriber) subscription;
            subscriber.setTag(tag);
            taggedSubscribers.put(tag, subscriber);
        }
        return subscription;
    }

    public void removeSubscription(Subscription subscription) {
        // Cancels first, then drops the subscription from the list and, through the subscriber's
        // own tag, from the tag map.
        subscription.unsubscribe();
        subscriptions.remove(subscription);
        if (subscription instanceof SafeOnlyNextSubscriber) {
            taggedSubscribers.remove(((SafeOnlyNextSubscriber) subscription).getTag());
        }
    }

    public void removeSubscription(String tag) {
        unsubscribeByTag(tag);
    }

    public void unsubscribeByTag(String tag) {
        // An unknown tag is a no-op.
        SafeOnlyNextSubscriber subscriber = taggedSubscribers.get(tag);
        if (subscriber != null) {
            removeSubscription(subscriber);
        }
    }

    public void unsubscribeAll() {
        // Null entries and entries already ended are skipped; both collections are emptied
        // afterwards, so the activity can keep adding subscriptions after this call.
        for (Subscription subscription : subscriptions) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        subscriptions.clear();
        taggedSubscribers.clear();
    }

    /************************ 页面跳转 *****************************/

    private Intent pageIntent(NetPage page, String param) {
        // Every web page opens in BrowserActivity, with the NetPage under "page" and the free-form
        // param under "param".
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.putExtra("page", page);
        intent.putExtra("param", param);
        return intent;
    }

    /** Opens the web page; the param goes to the page's menu action (e.g. a share text "title||content"). */
    public void openPage(NetPage page, String param) {
        startActivity(pageIntent(page, param));
    }

    public void openPageForResult(NetPage page, int requestCode) {
        startActivityForResult(pageIntent(page, null), requestCode);
    }

    /** Posts the form to the page; with finishCurrent this screen closes. */
    public void openPostPage(NetPage page, int requestCode, boolean finishCurrent, byte[] postData) {
        Intent intent = pageIntent(page, null);
        intent.putExtra("postData", postData);
        // The page starts before finish runs, so with finishCurrent this screen closes only after
        // launching the next.
        startActivityForResult(intent, requestCode);
        if (finishCurrent) {
            finish();
        }
    }

    /** Opens the web page with the key/value pairs added to its query; with finishCurrent this screen closes. */
    public void openPageWithQuery(NetPage page, String param, boolean finishCurrent, String... keyValues) {
        Intent intent = pageIntent(page, param);
        ArrayList<String> querys = new ArrayList<>();
        // The arguments go into "querys" in the order given; nothing here checks that they come in
        // pairs, so an odd count passes through as is. For example, ("id", "7") becomes a two-item
        // list.
        for (String item : keyValues) {
            querys.add(item);
        }
        intent.putStringArrayListExtra("querys", querys);
        startActivity(intent);
        if (finishCurrent) {
            finish();
        }
    }

    public void openBanner(BannerInfo banner, NetPage page) {
        Intent intent = pageIntent(page, null);
        intent.putExtra("banner", banner);
        startActivity(intent);
    }

    public void openHelp() {
        openPage(NetPage.HELP, null);
    }

    /**
     * Opens login for a result (10001). From the login flow's own screens, clearTop brings the
     * open login screen back instead.
     */
    public void openLogin(boolean clearTop) {
        Intent intent = new Intent(this, LoginActivity.class);
        if (clearTop) {
            // With CLEAR_TOP and SINGLE_TOP, a login activity already in the task is brought
            // forward and the screens above it close; in this branch no result comes back here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            startActivityForResult(intent, 10001);
        }
    }

    /** The trade screen on a tab: 0 buy, 1 holdings. */
    public void openTradePage(int tab) {
        Intent intent = new Intent(this, TradeActivity.class);
        // The tab index travels under "params_three"; openTdTradePage uses the same key for
        // TradeTDActivity.
        intent.putExtra("params_three", tab);
        startActivity(intent);
    }

    /** The scheme trade screen on a tab: 0 buy, 1 holdings. */
    public void openTdTradePage(int tab) {
        Intent intent = new Intent(this, TradeTDActivity.class);
        intent.putExtra("params_three", tab);
        startActivity(intent);
    }

    /** The buy page of the default stock; its result (10002) tells that a strategy was bought. */
    public void openTrade(int direction) {
        Intent intent = new Intent(this, TradeBuyActivity.class);
        // Unlike openTradePage, the value goes under "params_one" and the screen opens for result
        // 10002.
        intent.putExtra("params_one", direction);
        startActivityForResult(intent, 10002);
    }

    /** The scheme trade screen on page direction (0 buy, 1 holdings, 2 results), for the given strategies. */
    public void openTradeTD(int direction, Integer... tradeIds) {
        Intent intent = new Intent(this, TradeTDActivity.class);
        intent.putExtra("params_one", direction);
        ArrayList<Integer> ids = new ArrayList<>();
        // The varargs array is copied into an ArrayList, the type the intent extra needs; calling
        // with no ids sends an empty list.
        for (Integer id : tradeIds) {
            ids.add(id);
        }
        intent.putIntegerArrayListExtra("params_two", ids);
        startActivityForResult(intent, 10002);
    }

    /**
     * The scheme (T+D) trade screen on a tab: the home card "T+D 策略组" and the red-packet task
     * of a first scheme trade lead there.
     */
    public void switchTab(int tab) {
        // Takes the same tab indices as openTdTradePage.
        openTdTradePage(tab);
    }

    public void callPhone(String number) {
        try {
            // ACTION_DIAL only fills the number into a dialer and places no call; with no dialer
            // installed, the exception is printed and nothing opens.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void callSuperFinish() {
        // Runs AppCompatActivity's finish directly, skipping any finish override in a subclass.
        super.finish();
    }

    public void moveAppToBack() {
        // true moves the whole task to the back without finishing any of its activities.
        moveTaskToBack(true);
    }

    /** Asks the system to install the downloaded package. */
    public void installApk(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer run in its own task, and the read grant lets it open the
        // content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /************************ 账户 *****************************/

    /** Refreshes the logged-in user's profile and balance. */
    public void refreshUserInfo() {
        // Does nothing when logged out; the results of the service calls are not awaited here.
        if (NetHelper.isLogin) {
            userService.getUserInfo();
            userService.getBalance();
        }
    }

    /** Whether the user has passed real-name certification; if not, offers it unless silent. */
    public boolean verifyAccount(boolean silent) {
        // An already certified user gets true and sees no dialog.
        if (Account.CURRENT_USER.isNamed()) {
            return true;
        }
        if (!silent) {
            new ConfirmDialog(this, new OnConfirmListener() {
                @Override
                public void onSure() {
                    startActivity(new Intent(BaseActivity.this, CertificateActivity.class));
                }

                @Override
                public void onCancel() {
                }
            }).displayCenteredMessageWithButton(getString(R.string.cert_verify_tips), getString(R.string.setting_certificate));
        }
        // Returns false even when the user goes on to certify from the dialog, so callers must
        // check again later.
        return false;
    }

    /************************ 提示 *****************************/

    public void showMessage(String message) {
        // A new TipsDialog2 is built for every message.
        new TipsDialog2(this).showMessage(message);
    }

    public void showRechargeDialog(String message) {
        new ConfirmDialog(this, new OnConfirmListener() {
            @Override
            public void onSure() {
                startActivity(new Intent(BaseActivity.this, RechargeFirstActivity.class));
            }

            @Override
            public void onCancel() {
            }
        }).displayMessageWithButton(message, getString(R.string.recharge_title));
    }

    /** Shows the guide picture of that name once; the key records that it was shown. */
    public void showGuide(String key, String imageName, int count) {
        // Once the key is true, the guide never shows again for that key.
        if (SPUtils.getBoolean(key)) {
            return;
        }
        // getIdentifier returns 0 when no mipmap has that name; then nothing shows and the key
        // stays unset, so the next call tries again.
        int image = getResources().getIdentifier(imageName, "mipmap", getPackageName());
        if (image != 0) {
            new GuideDialog(this, image, count).show();
            SPUtils.put(key, true);
        }
    }

    public void showFirstTimeDialog(String key, String imageName, int count) {
        // Follows the same once-per-key rule as showGuide.
        showGuide(key, imageName, count);
    }
}
