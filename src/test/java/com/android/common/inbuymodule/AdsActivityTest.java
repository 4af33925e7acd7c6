/*
 * Robolectric tests for the ad banner that AdsActivity and AdsTabActivity put into the view with
 * id mainLayout. Two small subclasses supply that layout, open starts a screen with an ad id and
 * one optional extra, and online writes a parameter into MobclickAgent's online config
 * preferences. The tests check that the banner shows only after the ad answers, and that
 * mainLayout stays hidden with no child when the purchase extra is set or the slot's online switch
 * is false, and is hidden again after a failed load.
 */
package com.android.common.inbuymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The banner in the mainLayout of AdsActivity's and AdsTabActivity's subclasses. */
@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest {

    /**
     * Minimal screen whose whole content is the mainLayout RelativeLayout, set after
     * super.onCreate.
     */
    public static class Screen extends AdsActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            RelativeLayout main = new RelativeLayout(this);
            main.setId(R.id.mainLayout);
            setContentView(main);
        }
    }

    public static class TabScreen extends AdsTabActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A TabActivity needs a TabHost holding views with the platform tabs and tabcontent
            // ids; mainLayout is the third child, below them.
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(new TabWidget(this), 0);
            column.getChildAt(0).setId(android.R.id.tabs);
            column.addView(new FrameLayout(this), 1);
            column.getChildAt(1).setId(android.R.id.tabcontent);
            column.addView(new RelativeLayout(this), 2);
            column.getChildAt(2).setId(R.id.mainLayout);
            TabHost host = new TabHost(this, null);
            host.setId(android.R.id.tabhost);
            host.addView(column);
            setContentView(host);
        }
    }

    /** Resumes the screen and runs the delayed load, not yet the ad's answer. */
    private static RelativeLayout open(Class<? extends Activity> cls, String key, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls)
                .putExtra("adsid", "ca-app-pub-0000000000000000/2");
        // A Boolean goes in as a boolean extra and any other non-null value as a string, so tests
        // can try both forms of buystatus; a null value adds no extra at all.
        if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else if (value != null) {
            intent.putExtra(key, (String) value);
        }
        Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
        RelativeLayout main = screen.findViewById(R.id.mainLayout);
        assertEquals(0, main.getChildCount()); // the load waits 500 ms
        // runOneTask runs only the delayed load; the ad's answer stays queued until a test idles
        // the looper.
        shadowOf(Looper.getMainLooper()).runOneTask();
        return main;
    }

    private static void online(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(MobclickAgent.ONLINE_CONFIG_PREFS,
                Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    @Test
    public void bannerShownOnceLoaded() {
        RelativeLayout main = open(Screen.class, "position", "first");
        assertTrue(main.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, main.getVisibility()); // until the ad answers
        // Idling delivers the ad's load, which makes the layout visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.getVisibility());

        // The tab screen, opened with no extra, ends up with exactly one AdView once idle.
        RelativeLayout tab = open(TabScreen.class, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tab.getChildCount());
        assertTrue(tab.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, tab.getVisibility());
    }

    @Test
    public void bannerHiddenWhenBoughtSwitchedOffOrFailed() {
        // A boolean buystatus of true keeps the banner out even with no online switch set.
        RelativeLayout bought = open(Screen.class, "buystatus", true);
        online("publish-allow-second", "FALSE"); // only the second slot is switched off
        RelativeLayout off = open(Screen.class, "position", "second");
        RelativeLayout on = open(Screen.class, "position", "first");
        // One idle delivers the pending work of all three screens at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bought.getVisibility());
        assertEquals(0, bought.getChildCount());
        assertEquals(View.GONE, off.getVisibility());
        assertEquals(0, off.getChildCount());
        // The first-slot screen shows; firing its AdView's listener with a no-fill error then
        // hides it.
        assertEquals(View.VISIBLE, on.getVisibility());
        ((AdView) on.getChildAt(0)).getAdListener().onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        assertEquals(View.GONE, on.getVisibility());
    }

    @Test
    public void screenWithoutPositionReadsFirstSlot() {
        // The screen opens without a position extra, so switching off the first slot is enough to
        // hide it.
        online("publish-allow-first", "false");
        RelativeLayout main = open(Screen.class, null, null);
        assertEquals(View.GONE, main.getVisibility());
        assertEquals(0, main.getChildCount());
    }

    @Test
    public void tabKeepsOneBannerAcrossResumes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabScreen.class)
                .putExtra("adsid", "ca-app-pub-0000000000000000/2");
        ActivityController<TabScreen> screen = Robolectric.buildActivity(TabScreen.class, intent).setup();
        // Each round drains the queue, then pauses and resumes the activity; mainLayout still
        // holding one child afterwards shows that a resume adds no second banner.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            screen.pause().resume();
        }
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        RelativeLayout main = screen.get().findViewById(R.id.mainLayout);
        assertEquals(1, main.getChildCount());
        assertEquals(View.VISIBLE, main.getVisibility());
    }

    @Test
    public void tabBannerHiddenWhenBoughtSwitchedOffOrFailed() {
        // The string "TRUE" counts as bought and keeps the banner out, while "false" lets it load;
        // a network error then hides that loaded banner.
        RelativeLayout bought = open(TabScreen.class, "buystatus", "TRUE");
        RelativeLayout failed = open(TabScreen.class, "buystatus", "false");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, bought.getChildCount());
        ((AdView) failed.getChildAt(0)).getAdListener().onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        assertEquals(View.GONE, failed.getVisibility());

        // A tab screen with no position reads the second slot's switch, where Screen falls back to
        // the first.
        online("publish-allow-second", "false");
        RelativeLayout off = open(TabScreen.class, null, null);
        assertEquals(View.GONE, off.getVisibility());
        assertEquals(0, off.getChildCount());
    }
}
