/*
 * Launches the theme app through ThemeScreenTest against ThemeServer, then drives AbsThemeActivity
 * with the refresh button, lifecycle calls, a stopped server, and online and meta-data values. It
 * checks the themes shown, the requests logged, toasts and stats events. refresh() clicks and then
 * waits for the button to be enabled again, which marks the end of a fetch. posted() counts
 * RemoteInteractor log lines for an exact url, so a test can tell how many times each page or the
 * ads list was requested.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.lantavel.common.remotemodule.ui.R;
import com.lantavel.themestudio.common.ThemeScreenTest;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import themeserver.ThemeServer;

/** AbsThemeActivity's paging, error, retry, configuration and restart rules, on the launched app. */
public class AbsThemeActivityRulesTest extends ThemeScreenTest {
    /**
     * The tests append the appid, num and page parameters to this prefix.
     */
    private static final String THEMES_URL = "http://apis.remote-service.example/v2/themes/list?appid=";
    /**
     * The ads list for appid kbtheme: 30 per page, page 1.
     */
    private static final String ADS_URL = "http://apis.remote-service.example/v2/ads/list?appid=kbtheme&num=30&page=1";

    private void refresh() throws Exception {
        view(R.id.remote_theme_title_bar_refresh).performClick();
        // The refresh button is disabled while a fetch runs; being enabled again marks the fetch
        // as finished.
        waitUntil(() -> view(R.id.remote_theme_title_bar_refresh).isEnabled());
    }

    private void relaunch() throws Exception {
        // Tears the activity down fully, and launch then builds a new one, so values changed since
        // the last launch apply to it.
        controller.pause().stop().destroy();
        launch();
    }

    private static int posted(String url) {
        // Matches the exact message RemoteInteractor logs when it posts a JSON object request.
        return logs("RemoteInteractor", "post a get json object request: " + url).size();
    }

    @Test
    public void pagingWrapsToPageOneAndAnEmptyPageOneShowsNoData() throws Exception {
        // BUILD_TYPE debug is set by the tests that count request log lines; the release-build
        // test below sees no post lines.
        metaData("BUILD_TYPE", "debug");
        launch();
        refresh();
        // Launch fetched page 1 and the two refreshes fetched pages 2 and 3.
        refresh();
        String t = "com.example.theme.";
        // Page 3 holds only three themes, fewer than the nine requested.
        assertEquals(Arrays.asList(t + "sunset", t + "thunder", t + "vintage"), themes());
        refresh(); // page 4 is empty: page 1 again
        assertEquals(9, themes().size());
        assertEquals(t + "aurora", themes().get(0));
        // Page 1 is posted twice, once at launch and once after the empty page 4; page 4 is posted
        // once.
        assertEquals(2, posted(THEMES_URL + "kbtheme&num=9&page=1"));
        assertEquals(1, posted(THEMES_URL + "kbtheme&num=9&page=4"));
        assertEquals(1, posted(ADS_URL)); // the ads list is fetched once

        // With theme-id-common set to "empty", page 1 after the relaunch has no themes, so the
        // no-data image replaces the grid.
        online("theme-id-common", "empty");
        relaunch();
        assertEquals(View.VISIBLE, view(R.id.remote_theme_iv_no_data).getVisibility());
        assertEquals(View.GONE, view(R.id.remote_theme_list).getVisibility());
    }

    @Test
    public void aFailedRefreshKeepsTheThemesShownAndStepsThePageBack() throws Exception {
        launch();
        AdapterView<?> grid = (AdapterView<?>) view(R.id.remote_theme_list);
        waitUntil(() -> { // page 1's image loads post fetch_theme_list too: let them finish first
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (grid.getChildAt(i).findViewById(R.id.remote_theme_list_img).getTag() == null) {
                    return false;
                }
            }
            return grid.getChildCount() > 0;
        });
        // Stopping the server makes the refresh fail with a NoConnectionError; the finally block
        // restarts it even if refresh throws, so later tests still have a server.
        server.stop();
        try {
            refresh();
        } finally {
            server = ThemeServer.start();
        }
        // The toast text ends with the Volley error's class name followed by the app's fixed
        // suffix.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("NoConnectionError error code unkown"));
        assertEquals(View.VISIBLE, view(R.id.remote_theme_list).getVisibility());
        assertEquals(View.GONE, view(R.id.remote_theme_iv_no_data).getVisibility());
        assertEquals("com.example.theme.aurora", themes().get(0));
        // F_in_net because the default network is still reported active; StatsUtilsTest shows the
        // other case.
        assertEvent("fetch_theme_list", "fetch_status", "F_in_net");
        refresh(); // page 2 again, not page 3
        assertEquals("com.example.theme.galaxy", themes().get(0));
    }

    @Test
    public void theSuggestFetchIsRetriedThreeTimesAndNoMore() throws Exception {
        metaData("BUILD_TYPE", "debug");
        // The server is down before launch, so every ads fetch fails.
        server.stop();
        try {
            launch();
            // Four logged request urls: the first attempt plus three retries.
            waitUntil(() -> logs("AbsThemeActivity", "get request url: " + ADS_URL).size() >= 4);
        } finally {
            server = ThemeServer.start();
        }
        // No fourth retry is posted once the limit is reached.
        assertEquals(4, posted(ADS_URL));
        assertEquals(3, logs("AbsThemeActivity", "retry No.").size());
        assertEquals(1, posters().size());
    }

    @Test
    public void withoutOnlineValueOrMetaDataTheDefaultsApply() throws Exception {
        // A null value removes the meta-data entry, so the appid falls back to "default".
        metaData("THEME_APPID", null);
        metaData("THEME_ADSID", null);
        launch();
        assertEquals(1, logs("AbsThemeActivity", "appid is: default").size());
        assertTrue(themes().isEmpty());
        assertEquals(0, logs("RemoteInteractor", "post a get").size()); // release build
        activity.onBackPressed(); // no exit ad
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesAtOnceWhenTheExitAdIsBoughtOffOrSwitchedOff() throws Exception {
        // buy_status true in the "inbuy" preferences makes back finish the activity at once.
        app().getSharedPreferences("inbuy", Context.MODE_PRIVATE).edit().putBoolean("buy_status", true).commit();
        launch();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Clears the purchase so that only the online switch below keeps the exit ad away.
        app().getSharedPreferences("inbuy", Context.MODE_PRIVATE).edit().clear().commit();
        online("publish-allow-exitbanner", "false");
        relaunch();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void restartAfterStopDuringARefreshFetchesThatPage() throws Exception {
        launch();
        view(R.id.remote_theme_title_bar_refresh).performClick();
        controller.pause().stop(); // cancels the page 2 request
        assertEquals("com.example.theme.aurora", themes().get(0));
        // Restarting fetches the page whose request was cancelled by the stop, so page 2's first
        // theme is shown.
        controller.restart().resume();
        waitUntil(() -> view(R.id.remote_theme_title_bar_refresh).isEnabled());
        assertEquals("com.example.theme.galaxy", themes().get(0));
    }
}
