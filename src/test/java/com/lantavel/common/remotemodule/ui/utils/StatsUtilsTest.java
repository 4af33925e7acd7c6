/*
 * Checks the events StatsUtils builds, through ThemeScreenTest.assertEvent. Empty or null optional
 * fields are left out of an event, and a failed fetch is labelled by whether the default network
 * is active. Fetch times in milliseconds are turned into whole-second buckets.
 */
package com.lantavel.common.remotemodule.ui.utils;

import static com.lantavel.themestudio.common.ThemeScreenTest.app;
import static com.lantavel.themestudio.common.ThemeScreenTest.assertEvent;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatsUtilsTest {

    @Test
    public void optionalFieldsAreLeftOutWhenEmpty() {
        // true gives type "internal"; the empty string and the null are left out, while
        // preview_pkg keeps "prev".
        StatsUtils.postThemeListClickEvent(app(), "p", "n", true, "", null, "prev");
        assertEvent("theme_list_click", "pkg", "p", "name", "n", "type", "internal", "preview_pkg", "prev");
        // Only pkg is sent when the other three fields are null or empty.
        StatsUtils.postThemePosterClickEvent(app(), "p", null, "", "");
        assertEvent("theme_poster_click", "pkg", "p");
    }

    @Test
    public void aFailedFetchIsToldApartByTheNetwork() {
        StatsUtils.postFetchStatsEvent(app(), "fetch_theme_list", "fetch_status", false);
        assertEvent("fetch_theme_list", "fetch_status", "F_in_net");
        // With the default network marked inactive, the same failure is labelled F_no_net.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        StatsUtils.postFetchStatsEvent(app(), "fetch_theme_list", "fetch_status", false);
        assertEvent("fetch_theme_list", "fetch_status", "F_no_net");
    }

    @Test
    public void fetchTimeIsBucketedInWholeSecondsUpToTen() {
        // Milliseconds become whole seconds, truncated: 999 gives 0, 3500 gives 3 and 9999 gives
        // 9; 10000 and above give 10, and a negative time gives -1.
        assertEquals(Arrays.asList("-1", "0", "3", "9", "10", "10"), Arrays.asList(
                StatsUtils.convertFetchStatsTime(-5), StatsUtils.convertFetchStatsTime(999),
                StatsUtils.convertFetchStatsTime(3500), StatsUtils.convertFetchStatsTime(9999),
                StatsUtils.convertFetchStatsTime(10000), StatsUtils.convertFetchStatsTime(25000)));
    }
}
