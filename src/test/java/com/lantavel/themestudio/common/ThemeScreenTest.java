/*
 * Base for the theme-screen tests: one local ThemeServer per test class, started before and
 * stopped after, and per test an ActivityController and activity that launch sets and destroy
 * tears down. Helpers set app state before launch (online parameters in shared preferences,
 * manifest meta-data, fake installed packages) and wait by running the main looper. They read
 * results from views, the shadow application's started intents and the analytics lines in
 * ShadowLog.
 */
package com.lantavel.themestudio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.lantavel.common.remotemodule.core.data.RemotePkgInfo;
import com.lantavel.common.remotemodule.core.data.ThemeInfo;
import com.umeng.analytics.MobclickAgent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import themeserver.ThemeServer;

/** Shared set-up for the tests that launch the theme screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ThemeScreenTest {
    protected static final String PKG = "com.lantavel.themestudio.common";
    protected static final String KEYBOARD = "com.crazystudio.emoji.kitkat";
    protected static final String OCEAN = "com.wavestudio.theme.ocean";
    protected static final String STORE = "market://details?id=";
    /** Uri.encode("utm_source=" + PKG + "&utm_medium=") */
    protected static final String REFERRER = "&referrer=utm_source%3D" + PKG + "%26utm_medium%3D";

    /**
     * Static so one server serves every test of the class; a test that stops it must start and
     * assign a new one.
     */
    protected static ThemeServer server;
    protected ActivityController<? extends Activity> controller;
    protected Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ThemeServer.start();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @After
    public void destroy() {
        // Skipped when the test never launched, or already destroyed the activity itself as
        // statsReachTheAnalyticsWithCommonFields does.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the app as its users do and waits until the theme fetch has answered. */
    protected Activity launch() throws Exception {
        controller = AppLauncher.launch();
        activity = controller.get();
        // failedFetchShowsToastAndNoDataView also gets past this wait, so the button comes back
        // after a failed fetch too.
        waitUntil(() -> activity.findViewById(R.id.remote_theme_title_bar_refresh).isEnabled());
        return activity;
    }

    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Fails the test after 10 seconds instead of returning false.
        assertTrue("timed out", AppLauncher.waitFor(condition, 10000));
    }

    protected static void idleFor(long ms) {
        // Moves the looper's simulated clock ahead, running every task due by then; 0 runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void online(String key, String value) {
        // commit writes before it returns, so the value is in place when launch follows.
        app().getSharedPreferences(MobclickAgent.ONLINE_CONFIG_PREFS, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    /** Sets (or with null removes) a meta-data entry of the app's manifest. */
    public static void metaData(String key, String value) {
        // The package manager's live PackageInfo, so the change reaches the app without
        // reinstalling; the bundle is used without a null check, so the manifest must declare
        // meta-data.
        Bundle meta = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(PKG)
                .applicationInfo.metaData;
        if (value == null) {
            meta.remove(key);
        } else {
            meta.putString(key, value);
        }
    }

    /** Installs a package, with a launcher activity when launchable. */
    public static void install(String pkg, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        pm.installPackage(info);
        // The MAIN/LAUNCHER filter gives the package a launch intent; without it the package
        // counts as installed but cannot be launched.
        if (launchable) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            pm.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    protected View view(int id) {
        return activity.findViewById(id);
    }

    protected List<String> themes() {
        AdapterView<?> grid = activity.findViewById(R.id.remote_theme_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            names.add(((ThemeInfo) grid.getItemAtPosition(i)).mPkgName);
        }
        return names;
    }

    protected void clickTheme(int position) {
        AdapterView<?> grid = activity.findViewById(R.id.remote_theme_list);
        // getChildAt counts visible children, so position equals the child index only while the
        // grid's first visible item is 0; the position also serves as the item id.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** The carousel's posters in order: the local poster's image, then each suggestion's data. */
    @SuppressWarnings("unchecked")
    protected List<String> posters() {
        List<String> data = new ArrayList<>();
        try {
            java.lang.reflect.Field field = view(R.id.remote_suggest_poster).getClass()
                    .getDeclaredField("mListData");
            field.setAccessible(true);
            for (RemotePkgInfo info : (List<RemotePkgInfo>) field.get(view(R.id.remote_suggest_poster))) {
                data.add(data.isEmpty() ? info.mImgUrl : info.mData);
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures become test failures rather than checked exceptions.
            throw new AssertionError(e);
        }
        return data;
    }

    protected void clickPoster(int index) {
        ViewPager pager = (ViewPager) view(R.id.remote_suggest_poster_pager);
        // No smooth scroll; the idle lets the pager create the page views for the new item.
        pager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Pager children are not kept in adapter order, so the page whose cover is tagged with the
        // index is searched for.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View cover = pager.getChildAt(i).findViewById(R.id.remote_poster_cover);
            if (Integer.valueOf(index).equals(cover.getTag())) {
                cover.performClick();
                return;
            }
        }
        throw new AssertionError("poster " + index + " not shown");
    }

    /** The data of the next activity started, or its package for a launch. */
    protected static String nextStarted() {
        // getNextStartedActivity takes the intent off the queue, so each call returns the next
        // one, and null once none is left.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // Store pages carry a market URI as data; a launch intent has none and is reported by its
        // component's package.
        return intent.getData() != null ? intent.getDataString() : "launch " + intent.getComponent().getPackageName();
    }

    public static List<String> logs(String tag, String prefix) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    /** The params of the last analytics event with this id, or null. */
    public static Map<String, String> lastEvent(String id) {
        // The ' {' after the id keeps theme_btn_click from matching a longer id that starts the
        // same way.
        List<String> events = logs("MobclickAgent", "onEvent " + id + " {");
        if (events.isEmpty()) {
            return null;
        }
        String last = events.get(events.size() - 1);
        Map<String, String> params = new HashMap<>();
        // Takes the text between the first '{' and the final character, splits it into pairs on ',
        // ' and each pair at its first '='; 'onEvent x {label=apply, app_version=1.0}' gives label
        // to apply and app_version to 1.0.
        for (String pair : last.substring(last.indexOf('{') + 1, last.length() - 1).split(", ")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv[1]);
        }
        return params;
    }

    /** Checks the last event with this id carries exactly these params and the common fields. */
    public static void assertEvent(String id, String... keyValues) {
        Map<String, String> expected = new HashMap<>();
        // Arguments come as key, value pairs; an odd count runs past the end of the array.
        for (int i = 0; i < keyValues.length; i += 2) {
            expected.put(keyValues[i], keyValues[i + 1]);
        }
        // Every event is expected to carry the app version and the OS release as well.
        expected.put("app_version", "1.0");
        expected.put("os_version", Build.VERSION.RELEASE);
        // Map equality fails on any missing or extra param, and also on the null lastEvent returns
        // when no such event was logged.
        assertEquals(id, expected, lastEvent(id));
    }
}
