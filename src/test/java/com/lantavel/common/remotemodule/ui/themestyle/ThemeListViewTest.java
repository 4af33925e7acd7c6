/*
 * Tests ThemeListView, the theme grid taken from SuggestPosterTest.themeScreen(), with preview
 * images served by a ThemeServer started once for the class. One test fills the grid and checks
 * titles, the installed and selected marks, and item sizing. Another edits the list by package
 * name and checks that the marks follow. A third calls the image loading callbacks directly and
 * checks the fetch time and success percent the grid works out. The image loader is released after
 * each test so the next themeScreen() initialises it afresh.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavel.common.remotemodule.core.data.ThemeInfo;
import com.lantavel.common.remotemodule.core.network.ImageLoaderWrapper;
import com.lantavel.common.remotemodule.ui.R;
import com.lantavel.themestudio.common.AppLauncher;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import themeserver.ThemeServer;

/** The theme grid as R.layout.remote_activity_theme builds it. */
@RunWith(RobolectricTestRunner.class)
public class ThemeListViewTest {

    /**
     * The tests append 1.png, 2.png and 3.png to this prefix to get each theme's preview url.
     */
    private static final String IMG = "http://apis.remote-service.example/img/preview";
    private static ThemeServer sServer;
    private ThemeListView mList;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = ThemeServer.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Before
    public void setUp() {
        mList = SuggestPosterTest.themeScreen().findViewById(R.id.remote_theme_list);
    }

    @After
    public void tearDown() {
        ImageLoaderWrapper.release();
    }

    private static ThemeInfo theme(String name, String img, boolean installed) {
        ThemeInfo info = new ThemeInfo();
        info.mName = name;
        // The package is "p." plus the first letter, so A2 shares package p.A with A;
        // addUpdateRemoveAndMarks relies on that.
        info.mPkgName = "p." + name.charAt(0);
        info.mPreviewSUrl = img;
        info.mInstalled = installed;
        return info;
    }

    private int shown(int i, int id) {
        // Visibility of one view inside the grid child at index i.
        return mList.getChildAt(i).findViewById(id).getVisibility();
    }

    @Test
    public void showsThemesWithMarksSizedByRatio() throws Exception {
        mList.setThemeInfoList(new ArrayList<>(Arrays.asList(theme("A", IMG + "1.png", false),
                theme("B", IMG + "2.png", true), theme("C", IMG + "3.png", false))));
        mList.setCurrentTheme("p.C");
        mList.needShowTitle(true);

        // The third item's image tag holding its url shows its image has been loaded.
        assertTrue(AppLauncher.waitFor(() -> mList.getChildCount() == 3 && (IMG + "3.png").equals(
                mList.getChildAt(2).findViewById(R.id.remote_theme_list_img).getTag()), 15000));
        TextView title = mList.getChildAt(0).findViewById(R.id.remote_theme_list_title);
        assertEquals("A", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        // B is installed and shows the downloaded mark; C is the current theme and shows the
        // selected mark.
        assertEquals(View.GONE, shown(0, R.id.remote_theme_list_downloaded));
        assertEquals(View.VISIBLE, shown(1, R.id.remote_theme_list_downloaded));
        assertEquals(View.GONE, shown(1, R.id.remote_theme_list_selected));
        assertEquals(View.VISIBLE, shown(2, R.id.remote_theme_list_selected));
        // 3 columns fill the padded width; each item is as high as its width over 0.75
        View item = mList.getChildAt(0);
        // Usable width is the grid's width minus its padding and the two gaps between three
        // columns.
        int inner = mList.getWidth() - mList.getPaddingLeft() - mList.getPaddingRight()
                - 2 * mList.getHorizontalSpacing();
        // Each column's width is rounded down, so three columns leave fewer than 3 pixels of that
        // width unused.
        assertTrue(inner - 3 * item.getWidth() < 3);
        // For example, an item 240 pixels wide must be 320 pixels high.
        assertEquals((int) (item.getWidth() / 0.75f), item.getHeight());

        // Turning off the installed mark and the titles hides both on items already shown.
        mList.needShowInstalled(false);
        mList.needShowTitle(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, shown(1, R.id.remote_theme_list_downloaded));
        assertEquals(View.GONE, title.getVisibility());
    }

    @Test
    public void addUpdateRemoveAndMarks() {
        mList.setImgRatio(0); // as declared without listThemeRatio: items keep the grid's sizes
        mList.setThemeInfoList(new ArrayList<>(Arrays.asList(theme("A", null, false),
                theme("B", null, false))));
        mList.addThemeInfo(theme("A2", null, false)); // same package p.A: updated in place
        mList.addThemeInfo(theme("C", null, false));
        mList.updateThemeInfo(theme("Z", null, false)); // unknown package: ignored
        // Removing p.B leaves A2 and C, so two items remain.
        mList.removeThemeInfo("p.B");
        mList.markThemeInstalled("p.A");
        mList.setCurrentTheme("p.C");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, mList.getChildCount());
        // With ratio 0 the items still get a non-zero width and height.
        assertTrue(mList.getChildAt(0).getWidth() > 0 && mList.getChildAt(0).getHeight() > 0);
        assertEquals("A2", ((ThemeInfo) mList.getItemAtPosition(0)).mName);
        assertEquals(View.VISIBLE, shown(0, R.id.remote_theme_list_downloaded));
        assertEquals(View.VISIBLE, shown(1, R.id.remote_theme_list_selected));

        // Unmarking p.A and clearing the current theme hide both marks again.
        mList.markThemeUninstall("p.A");
        mList.setCurrentTheme(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, shown(0, R.id.remote_theme_list_downloaded));
        assertEquals(View.GONE, shown(1, R.id.remote_theme_list_selected));

        mList.clearThemeInfo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, mList.getChildCount());
    }

    /** ImageFetchStats through the grid's loading callbacks, as the image loader calls them. */
    @Test
    public void fetchStatsSampleNetworkLoadsOnly() throws Exception {
        // Records each url the listener is told about, with its success flag.
        Map<String, Boolean> done = new HashMap<>();
        mList.setThemeListListener(new ThemeListView.ThemeListListener() {
            @Override
            public void onThemeClick(ThemeInfo themeInfo) {
            }

            @Override
            public void onLoadImgDone(String imgUrl, boolean isSuccess) {
                done.put(imgUrl, isSuccess);
            }
        });
        // Saving a 9 by 12 bitmap in the disk cache under "cached" makes that url a disk-cache
        // hit.
        Bitmap bitmap = Bitmap.createBitmap(9, 12, Bitmap.Config.RGB_565);
        ImageLoader.getInstance().getDiskCache().save("cached", bitmap);
        ImageView view = new ImageView(mList.getContext());

        for (String url : new String[] {"ok", "lost", "undecodable", "cached"}) {
            // Each start records a start time; the 200 ms sleep gives the completions a measurable
            // fetch time.
            mList.onLoadingStarted(url, view);
        }
        Thread.sleep(200);
        mList.onLoadingComplete("ok", view, bitmap);
        mList.onLoadingFailed("lost", view, new FailReason(FailReason.FailType.IO_ERROR, null));
        // A decoding failure is sampled as a failure but is not passed to the listener, as the map
        // checked below shows.
        mList.onLoadingFailed("undecodable", view, new FailReason(FailReason.FailType.DECODING_ERROR, null));
        mList.onLoadingComplete("cached", view, bitmap); // a disk-cache hit: not sampled
        mList.onLoadingComplete("ok", view, bitmap); // no second sample without a start

        // Must be at least the 200 ms slept between start and completion.
        int time = mList.getSingleImageFetchTime();
        assertTrue("fetch time " + time, time >= 200 && time < 10000);
        // One success (ok) in three samples (ok, lost, undecodable) truncates to 33.
        assertEquals(33, mList.getImageFetchSuccessPercent());
        // The listener hears only ok and lost; neither undecodable nor the cache hit reaches it.
        assertEquals(Map.of("ok", true, "lost", false), done);
    }
}
