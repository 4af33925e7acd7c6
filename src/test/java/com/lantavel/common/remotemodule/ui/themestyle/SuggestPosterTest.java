/*
 * Tests SuggestPoster, the poster carousel inflated from remote_activity_theme, with posters that
 * all load one local drawable url. themeScreen() builds an activity with the image loader
 * initialised and the layout inflated; ThemeListViewTest reuses it. Each test changes the list
 * with set, add or clear, idles the main looper so posted work runs, then checks the pager's
 * adapter count, the indicator's visibility or the auto-scroll position. The image loader is
 * released after each test so the next themeScreen() can initialise it again.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.lantavel.common.remotemodule.core.data.RemotePkgInfo;
import com.lantavel.common.remotemodule.core.network.ImageLoaderWrapper;
import com.lantavel.common.remotemodule.core.utils.LocalResUtils;
import com.lantavel.common.remotemodule.ui.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The poster carousel as R.layout.remote_activity_theme builds it. */
@RunWith(RobolectricTestRunner.class)
public class SuggestPosterTest {

    private SuggestPoster mPoster;
    private ViewPager mPager;
    private View mIndicator;
    /**
     * Url of the local poster drawable that every test poster uses as its image.
     */
    private String mImg;

    /** An activity showing R.layout.remote_activity_theme, the image loader set up as AbsThemeActivity does. */
    static Activity themeScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ImageLoader is a process-wide singleton; a loader still initialised from another class
        // is released before init runs.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoaderWrapper.release(); // left by an earlier test class
        }
        ImageLoaderWrapper.init(activity, 15 * 1024 * 1024, 1024, 1024, 104857600, "/.remote/cache/",
                Bitmap.Config.RGB_565, new FadeInBitmapDisplayer(500), null, null, null);
        activity.setContentView(LayoutInflater.from(activity).inflate(R.layout.remote_activity_theme, null));
        return activity;
    }

    @Before
    public void setUp() {
        Activity activity = themeScreen();
        mPoster = activity.findViewById(R.id.remote_suggest_poster);
        mPager = activity.findViewById(R.id.remote_suggest_poster_pager);
        mIndicator = activity.findViewById(R.id.remote_suggest_poster_indicator);
        // Both indicator drawables, normal and selected, are set before any list is shown.
        mPoster.setIndicatorDrawable(activity.getDrawable(R.drawable.remote_suggest_poster_indicator_normal),
                activity.getDrawable(R.drawable.remote_suggest_poster_indicator_selected));
        // the local poster's address, as the app builds it
        mImg = LocalResUtils.assembleInstalledResUrl(R.drawable.poster_img, "drawable",
                activity.getPackageName());
    }

    @After
    public void tearDown() {
        ImageLoaderWrapper.release();
    }

    /**
     * count posters sharing mImg, titled T0, T1, … with data p.0, p.1, ….
     */
    private ArrayList<RemotePkgInfo> posters(int count) {
        ArrayList<RemotePkgInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new RemotePkgInfo(mImg, "T" + i, "p." + i));
        }
        return list;
    }

    private void assertShown(int count, int indicator) {
        // Runs queued main-looper work so the adapter and indicator reflect the last change before
        // they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, mPager.getAdapter().getCount());
        assertEquals(indicator, mIndicator.getVisibility());
    }

    @Test
    public void setAddAndClearWithIndicator() {
        // setSuggestInfo replaces the list and addSuggestInfo appends: 1, then 1 + 2 = 3, then
        // back to 1; the indicator shows only when there is more than one poster.
        mPoster.setSuggestInfo(posters(1));
        assertShown(1, View.GONE);
        mPoster.addSuggestInfo(posters(2));
        assertShown(3, View.VISIBLE);
        mPoster.setSuggestInfo(posters(1));
        assertShown(1, View.GONE);
        mPoster.addSuggestInfo(posters(1));
        // Clearing after an add leaves no posters at all.
        mPoster.clearSuggestInfo();
        assertShown(0, View.GONE);
        assertEquals(0, mPager.getChildCount()); // no old poster left on screen
    }

    @Test
    public void autoScrollWrapsAndStops() {
        mPoster.setSuggestInfo(posters(3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, mPager.getCurrentItem());

        // One sample after each five seconds of looper time.
        int[] seen = new int[4];
        for (int i = 0; i < seen.length; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            seen[i] = mPager.getCurrentItem();
        }
        // With three posters, each five-second step advances one page and the page after the last
        // is page 0.
        assertEquals("[1, 2, 0, 1]", Arrays.toString(seen));

        mPoster.stopAutoScroll();
        // After stopAutoScroll, ten more seconds leave the pager on page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, mPager.getCurrentItem());
    }
}
