package com.lanvaria.dmapp189111;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sylevel.services.BaseService;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the app in Robolectric, as the OS does it: it starts the activities
 * the app asks for (one task, with CLEAR_TOP, SINGLE_TOP and the manifest's launch modes), hands
 * results back, grants the permissions asked for, and runs the main thread while the app's network
 * threads work. It also reads the screen and acts on it for the user: click a text, type into a field.
 */
public class Host {
    /** One started activity: its controller and the app's intent that started it (null when the host started it). */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;

        Entry(ActivityController<? extends Activity> controller, Intent intent) {
            this.controller = controller;
            this.intent = intent;
        }
    }

    /**
     * Started once and shared by every Host in the JVM; server() builds it on first use.
     */
    private static stubserver.StubServer server;

    /** The host whose screens are up, so a new test can end them as a process's end would. */
    private static Host last;
    private final List<Entry> stack = new ArrayList<>();
    /**
     * Weak keys, so a WebView of a finished screen is not held; the value is the URL whose load
     * callbacks already ran.
     */
    private final java.util.Map<View, String> pages = new java.util.WeakHashMap<>();
    private final List<String> outside = new ArrayList<>();
    /**
     * Robolectric keeps returning the last request, so without this marker it would be answered on
     * every pass.
     */
    private ShadowActivity.PermissionsRequest handledPermission;
    /** What the user answers when the app asks for a permission. */
    public boolean allowPermissions = true;

    /** The stand-in server (one per run) that the app talks to, through its own API_HOST setting. */
    public static synchronized stubserver.StubServer server() {
        if (server == null) {
            server = new stubserver.StubServer();
            try {
                // Port 0 takes any free port; address() tells which one.
                server.start(0);
            } catch (IOException e) {
                // Rethrown unchecked, so server() needs no throws clause; the run fails at first
                // use.
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Intents the app sent out of itself (dial, install, web links), as text. */
    public List<String> outside() {
        return outside;
    }

    /** Starts the launcher activity, as a tap on the app's icon does. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Opens Home and closes what it shows on a first run (the guide, the poster). */
    public Activity home() {
        start(new Intent(RuntimeEnvironment.getApplication(), com.lanvaria.dmapp189111.activities.home.HomeActivity.class));
        // Each back must close a dialog, or this loop does not end.
        while (dialog() != null) {
            back();
        }
        return current();
    }

    /** Opens Home and logs in through the Me tab, as a user does. */
    public Activity logIn(String mobile, String password) {
        home();
        click("我的");
        type("email", mobile);
        type("password", password);
        click("登录");
        return current();
    }

    public Activity start(Intent intent) {
        deliver(intent, false);
        // Lets the new screen's create, resume and first requests run before it is returned.
        settle(300);
        return current();
    }

    /**
     * Runs the main thread for about this long, following every screen change, and on while the
     * app waits for the server (up to 10 s more).
     */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        int quiet = 0;
        do {
            // quiet counts passes in a row with no HTTP call running; any busy pass resets it to
            // 0.
            quiet = networkBusy() ? 0 : quiet + 1;
            // Runs what the main looper has due in the next 50 ms of its clock, including delayed
            // posts.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (current() != null) {
                // Drives the scroll step and page loads each pass, since nothing in Robolectric
                // draws frames.
                frame(current().getWindow().getDecorView());
                loadPages(current().getWindow().getDecorView());
            }
            follow();
            try {
                // The real sleep gives the app's network threads time to answer.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end || quiet < 3 && System.currentTimeMillis() < end + 10000);
        // A last idle runs whatever the final pass posted.
        ShadowLooper.idleMainLooper();
        follow();
    }

    /** Whether a call of the app's HTTP clients is under way. */
    static boolean networkBusy() {
        try {
            // client is private in BaseService, hence reflection; if the field is renamed, every
            // settle throws IllegalStateException.
            java.lang.reflect.Field client = BaseService.class.getDeclaredField("client");
            client.setAccessible(true);
            // Counts running calls only; calls still queued in a dispatcher are not seen.
            return ((OkHttpClient) client.get(null)).dispatcher().runningCallsCount()
                    + BaseService.IMAGE_CLIENT.dispatcher().runningCallsCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What a browser engine does for a page the app loads into a WebView: it starts and finishes loading. */
    private void loadPages(View view) {
        if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            // javascript: URLs are script calls, not pages; a URL already reported for this view
            // is skipped, so callbacks run once per load.
            if (url != null && !url.startsWith("javascript:") && !url.equals(pages.get(view))) {
                pages.put(view, url);
                shadowOf((WebView) view).performSuccessfulPageLoadClientCallbacks();
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                loadPages(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Starts the app's service that the intent names and hands it the command, as the OS does. */
    @SuppressWarnings("unchecked")
    private void runService(Intent intent) {
        try {
            // The intent must name its component; an implicit one throws NullPointerException
            // here.
            Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
            // Each command goes to a newly built service, with no flags and start id 1.
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            // A service class not in the app counts as sent out of it.
            outside.add(intent.toString());
        }
    }

    /** The page on screen calls its app bridge ("jsBridge"), as its script does; returns the answer. */
    public Object js(String method, String... args) {
        WebView web = find(current().getWindow().getDecorView(), WebView.class);
        if (web == null) {
            throw new IllegalStateException("no web page on screen");
        }
        Object bridge = shadowOf(web).getJavascriptInterface("jsBridge");
        try {
            Class<?>[] types = new Class<?>[args.length];
            // Every argument is passed as a String, so only bridge methods taking Strings can be
            // called.
            java.util.Arrays.fill(types, String.class);
            java.lang.reflect.Method call = bridge.getClass().getMethod(method, types);
            // Allows calling a bridge whose class is not public.
            call.setAccessible(true);
            // The cast makes args the parameter list rather than one argument.
            Object answer = call.invoke(bridge, (Object[]) args);
            settle(300);
            return answer;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user follows a link of the page on screen: the engine asks the page's client first, as a browser does. */
    public void link(String url) {
        WebView web = find(current().getWindow().getDecorView(), WebView.class);
        if (web == null) {
            throw new IllegalStateException("no web page on screen");
        }
        // true means the app handled the link itself; only on false does the WebView load it.
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) {
            web.loadUrl(url);
        }
        settle(500);
    }

    /** The loaded page's address. */
    public String page() {
        return shadowOf(find(current().getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    /**
     * Depth-first, parent before children, so the first match in layout order wins.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What a drawn frame does for scrolling views: they move on with their scroll animation. */
    private static void frame(View view) {
        // computeScroll moves Scroller-driven views one step; without it, smooth scrolls and
        // flings would not advance.
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                frame(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void follow() {
        // Repeats until a pass changes nothing, since one change (a start, a finish, a permission
        // answer) can cause the next.
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                deliver(started, true);
                changed = true;
            }
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                runService(service);
                changed = true;
            }
            // At most one finishing activity per pass; the loop restarts the scan because finish
            // shifts the indexes.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().isFinishing()) {
                    finish(i);
                    changed = true;
                    break;
                }
            }
            Activity top = current();
            if (top != null) {
                ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
                // Compared by identity: a new request for the same permissions is a new object and
                // is answered again.
                if (request != null && request != handledPermission) {
                    handledPermission = request;
                    // A new int[] is all zeros, i.e. PERMISSION_GRANTED, so only the denied case
                    // fills it.
                    int[] results = new int[request.requestedPermissions.length];
                    if (allowPermissions) {
                        // Granting at app level too makes later permission checks pass.
                        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                    } else {
                        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                    }
                    // The answer goes to the activity now on top.
                    top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                    changed = true;
                }
            }
            ShadowLooper.idleMainLooper();
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(Intent sent, boolean byApp) {
        // the intent as sent stays as it is (the sender's records find it by it); a copy is resolved
        Intent intent = new Intent(sent);
        // A permission request is not an activity to start; follow answers it from the activity's
        // last request.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return;
        }
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = pm.resolveActivity(intent, 0);
            // An intent that resolves to no activity, or to another app's, is recorded as sent
            // out, e.g. a dial or a web link.
            if (info == null || !info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                outside.add(intent.getAction() + " " + intent.getDataString());
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            // A component class not in the app counts as sent out of it.
            outside.add(intent.toString());
            return;
        }
        // the manifest's launch mode: singleTask clears the task down to its instance, singleTop reuses the top one
        int mode;
        try {
            mode = pm.getActivityInfo(component, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            // An activity unknown to the package manager is treated as standard.
            mode = android.content.pm.ActivityInfo.LAUNCH_MULTIPLE;
        }
        // Any launch mode other than standard also reuses the top instance instead of stacking a
        // new one.
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || mode != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK
                || singleTop && current() != null && current().getClass() == cls) {
            // Searches from the top, so the nearest instance is the one used; with CLEAR_TOP alone
            // on a standard activity, that instance is finished and made anew.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().getClass() == cls) {
                    // Everything above it finishes first, top down, so each finish hands its
                    // result to the one below.
                    while (stack.size() - 1 > i) {
                        finish(stack.size() - 1);
                    }
                    if (singleTop) {
                        // The reused instance gets onNewIntent, and no new entry is pushed.
                        stack.get(i).controller.newIntent(intent);
                        return;
                    }
                    finish(i);
                    break;
                }
            }
        }
        Activity top = current();
        if (top != null) {
            // The old top is paused before the new one is created and stopped only after it shows,
            // in that order.
            stack.get(stack.size() - 1).controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        // The sent intent is kept only for the app's own starts; finish matches it to hand a
        // result back.
        stack.add(new Entry(controller, byApp ? sent : null));
        // Marks this host as owning live screens, for closeLast.
        last = this;
        controller.create().start().postCreate(null).resume().visible();
        // An old top that finished itself during the new start is left to follow's finish rather
        // than stopped here.
        if (top != null && !top.isFinishing()) {
            stack.get(stack.size() - 2).controller.stop();
        }
    }

    /**
     * Ends the last test's screens, as the end of its process would, so that neither their polls
     * nor their windows' layout passes run into the next test's app.
     */
    static void closeLast() {
        // Walks from the top down; a null last skips the loop.
        for (int i = last == null ? 0 : last.stack.size() - 1; i >= 0 && last != null; i--) {
            ActivityController<? extends Activity> controller = last.stack.get(i).controller;
            // Runs each step on its own, so a screen already paused or stopped still gets
            // destroyed.
            for (Runnable step : new Runnable[] {controller::pause, controller::stop, controller::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException ignored) {
                    // that step had already run
                }
            }
        }
        // Cleared so that a second call does nothing.
        last = null;
    }

    private void finish(int index) {
        Entry entry = stack.remove(index);
        Activity activity = entry.controller.get();
        // After the removal, index equals size only if the removed entry was on top.
        boolean wasTop = index == stack.size();
        if (wasTop) {
            entry.controller.pause();
        }
        if (!stack.isEmpty() && wasTop) {
            Entry below = stack.get(stack.size() - 1);
            // Only activities the app started hand a result back; those the host started have no
            // intent to match.
            if (entry.intent != null) {
                shadowOf(below.controller.get()).receiveResult(entry.intent,
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            // The screen below returns through restart then resume, as after a stop.
            below.controller.restart().resume();
        }
        // Stopped and destroyed only after the screen below has resumed.
        entry.controller.stop().destroy();
    }

    /** A finger drawing a lock pattern through these cells (0 to 8, row by row) on the pattern view of the top window. */
    public void draw(int... cells) {
        View view = find(root(), com.haibison.android.lockpattern.widget.LockPatternView.class);
        float cellWidth = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float cellHeight = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long time = android.os.SystemClock.uptimeMillis();
        // One event more than cells: down on the first, moves through the rest, up on the last;
        // e.g. 0,4,8 gives down 0, move 4, move 8, up 8. An empty list throws.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            // Centre of the cell, e.g. cell 5 is column 2, row 1, so 2.5 cell widths and 1.5 cell
            // heights past the padding.
            float x = view.getPaddingLeft() + cellWidth * (cell % 3 + 0.5f);
            float y = view.getPaddingTop() + cellHeight * (cell / 3 + 0.5f);
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i < cells.length ? android.view.MotionEvent.ACTION_MOVE : android.view.MotionEvent.ACTION_UP;
            // Events are 30 ms apart.
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + i * 30L, action, x, y, 0));
        }
        settle(500);
    }

    /** A finger dragged across the top screen, leftwards (to the next page) or rightwards. */
    public void swipe(boolean left) {
        View view = root();
        float y = view.getHeight() / 2f;
        // Leftwards runs from 90% to 10% of the width, rightwards the reverse, at mid height.
        float from = view.getWidth() * (left ? 0.9f : 0.1f);
        float to = view.getWidth() * (left ? 0.1f : 0.9f);
        long time = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 10 ms apart, then the finger lifts at 110 ms: 80% of the width in a short,
            // quick drag.
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + i * 10, android.view.MotionEvent.ACTION_MOVE,
                    from + (to - from) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 110, android.view.MotionEvent.ACTION_UP, to, y, 0));
        settle(800);
    }

    /** Presses back on the top window: the dialog if one shows, else the screen. */
    public void back() {
        if (dialog() != null) {
            dialog().onBackPressed();
        } else {
            current().onBackPressed();
        }
        settle(300);
    }

    /** The dialog on top of the screen, if one shows: the last shown of the top screen's dialogs that still show. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            android.content.Context context = dialog.getContext();
            // Unwraps wrapper contexts, such as a theme wrapper, to reach the activity the dialog
            // belongs to.
            while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
            // Dialogs of screens below the top are ignored, even while still showing.
            if (dialog.isShowing() && context == current()) {
                return dialog;
            }
        }
        return null;
    }

    private View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    /** The shown texts of the top window (a dialog if one shows), in layout order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(root(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view with no visible area, e.g. scrolled out or clipped, is skipped along with its
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty field shows its hint in brackets, so a screen print tells the fields apart.
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Clicks the first shown view with this text that answers a tap (itself or a clickable
     * parent), as a tap does: a title with the same text as a button is passed over, and a
     * disabled view takes the tap without acting. A view below the fold is scrolled to first. "#name" taps the view of that id name instead
     * (an icon without text).
     */
    public void click(String text) {
        click(text, 0);
    }

    /** Clicks the view of the nth shown match (0 the first), as a tap does; for rows that repeat a view. */
    public void click(String text, int nth) {
        List<View> found = new ArrayList<>();
        find(root(), text, found);
        // Views with a visible area come first; the sort is stable, so layout order holds within
        // each group.
        found.sort((a, b) -> Boolean.compare(!a.getGlobalVisibleRect(new android.graphics.Rect()),
                !b.getGlobalVisibleRect(new android.graphics.Rect())));
        // nth counts after the sort; an nth past the end leaves nothing, and the call throws
        // below.
        found = found.subList(Math.min(nth, found.size()), found.size());
        for (View view : found) {
            // A non-clickable group can match only by #name; it gets a real touch at its centre.
            if (!view.isClickable() && view instanceof ViewGroup && view.getGlobalVisibleRect(new android.graphics.Rect())) {
                // a frame such as a carousel: the finger lands on what it shows at its centre
                int[] at = new int[2];
                view.getLocationInWindow(at);
                float x = at[0] + view.getWidth() / 2f;
                float y = at[1] + view.getHeight() / 2f;
                long time = android.os.SystemClock.uptimeMillis();
                root().dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                root().dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                settle(500);
                return;
            }
            // Climbs to the nearest clickable ancestor; a row of a list goes to its AdapterView
            // instead.
            while (!view.isClickable() && view.getParent() instanceof View) {
                if (view.getParent() instanceof android.widget.AdapterView) {
                    // a row of a list: the list takes the tap as an item click
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                    settle(500);
                    return;
                }
                view = (View) view.getParent();
            }
            if (view.isClickable()) {
                // Scrolls the view into sight first, at once, with no animation.
                view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
                if (view.isEnabled()) {
                    view.performClick();
                }
                settle(500);
                return;
            }
        }
        // The message lists the screen's texts, to show what could have been tapped.
        throw new IllegalStateException("nothing to tap with \"" + text + "\" on " + texts());
    }

    /** Holds a finger on the first shown view with this text (or "#name"), as a long press does. */
    public void hold(String text) {
        List<View> found = new ArrayList<>();
        find(root(), text, found);
        if (found.isEmpty()) {
            throw new IllegalStateException("nothing to hold with \"" + text + "\" on " + texts());
        }
        // Unlike click, this takes the match as is, with no climb to a clickable parent and no
        // scrolling.
        found.get(0).performLongClick();
        settle(500);
    }

    /** Types into the shown field whose hint or id name is given. */
    public void type(String field, String text) {
        View view = field(root(), field);
        if (view == null) {
            throw new IllegalStateException("no field \"" + field + "\"");
        }
        ((EditText) view).setText(text);
        settle(100);
    }

    private static String idName(View view) {
        try {
            // An id of 0 or below (NO_ID is -1) has no name; an id with no resource entry also
            // gives "".
            return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (android.content.res.Resources.NotFoundException e) {
            return "";
        }
    }

    private static void find(View view, String text, List<View> found) {
        // Hidden views and their children are skipped; unlike collect, views scrolled off screen
        // still match.
        if (!view.isShown()) {
            return;
        }
        if (text.startsWith("#") ? text.substring(1).equals(idName(view))
                : view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), text, found);
            }
        }
    }

    private static View field(View view, String name) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof EditText) {
            CharSequence hint = ((EditText) view).getHint();
            String id = idName(view);
            // Matches by id name or hint; the first match in layout order wins.
            if (name.equals(id) || (hint != null && name.equals(hint.toString()))) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = field(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Saves the screen as a PNG, with a dialog on top if one shows. */
    public void screenshot(File file) throws IOException {
        View view = current().getWindow().getDecorView();
        // At least 1 by 1, since createBitmap rejects a zero size before the first layout.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        if (dialog() != null) {
            View window = dialog().getWindow().getDecorView();
            // Dims the screen, then draws the dialog centred, where a dialog window sits.
            canvas.drawColor(0x99000000);
            canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // Creates the target/screens directory on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
