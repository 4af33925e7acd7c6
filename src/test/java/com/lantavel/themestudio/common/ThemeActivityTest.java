/*
 * Drives the launched theme screen one feature per test: opening contents, refresh paging, fetch
 * failure, the poster carousel, the apply, theme, rate, gift and back actions, online parameters,
 * analytics fields, and recovery after a failed start. Each test launches through ThemeScreenTest,
 * acts on views or menu items, and checks started intents with nextStarted and analytics with
 * assertEvent. Tests that stop the shared server start it again in finally.
 */
package com.lantavel.themestudio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.lantavel.common.remotemodule.ui.themestyle.ThemeListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import themeserver.ThemeServer;

/** The theme screen, each feature through the launched ThemeActivity. */
public class ThemeActivityTest extends ThemeScreenTest {

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void refresh() throws Exception {
        view(R.id.remote_theme_title_bar_refresh).performClick();
        // The refresh button is enabled again once the fetch answers, the same signal launch waits
        // on.
        waitUntil(() -> view(R.id.remote_theme_title_bar_refresh).isEnabled());
    }

    @Test
    public void openShowsLocalPosterCountsAndPage1InstalledLast() throws Exception {
        // Installing aurora before launch is what moves it to the end of the list checked below.
        install("com.example.theme.aurora", false);
        launch();
        assertEquals("drawable://" + PKG + "+" + R.drawable.poster_img, posters().get(0));
        assertEquals(Arrays.asList("128", "356", "4.5"), Arrays.asList(text(R.id.remote_theme_btn_comment),
                text(R.id.remote_theme_btn_like), text(R.id.remote_theme_btn_rate)));
        String t = "com.example.theme.";
        assertEquals(Arrays.asList(t + "autumn", t + "blossom", OCEAN, t + "candy", t + "carbon",
                t + "cosmos", t + "desert", t + "forest", t + "aurora"), themes());
    }

    @Test
    public void refreshFetchesTheNextPage() throws Exception {
        launch();
        refresh();
        assertEquals(9, themes().size());
        // The next page still holds 9 themes and now starts with galaxy.
        assertEquals("com.example.theme.galaxy", themes().get(0));
    }

    @Test
    public void failedFetchShowsToastAndNoDataView() throws Exception {
        server.stop();
        try {
            launch();
            String toast = ShadowToast.getTextOfLatestToast();
            // The toast text is passed as the failure message, so a mismatch shows what was
            // actually shown.
            assertTrue(toast, toast.startsWith("Failed to fetch themes:")
                    && toast.endsWith("NoConnectionError error code unkown"));
            assertEquals(View.VISIBLE, view(R.id.remote_theme_iv_no_data).getVisibility());
            assertEquals(View.GONE, view(R.id.remote_theme_list).getVisibility());
        } finally {
            // Reassigned to the static field so stopServer stops the running server and later
            // tests of the class find one.
            server = ThemeServer.start();
        }
    }

    @Test
    public void suggestPostersFollowTheLocalPosterAndScroll() throws Exception {
        launch();
        waitUntil(() -> posters().size() == 4);
        // Index 0 is the local poster's image, so the three suggestions are entries 1 to 3, the
        // last keeping its referrer.
        assertEquals(Arrays.asList("com.cleanmaster.mguard", KEYBOARD,
                "com.example.photoeditor&referrer=utm_source%3Dkbtheme"), posters().subList(1, 4));
        assertEquals(View.VISIBLE, view(R.id.remote_suggest_poster_indicator).getVisibility());
        ViewPager pager = (ViewPager) view(R.id.remote_suggest_poster_pager);
        int shown = pager.getCurrentItem();
        idleFor(5000);
        // Five seconds on, the carousel is expected one page further, wrapping after the fourth:
        // from 3 it goes to 0.
        assertEquals((shown + 1) % 4, pager.getCurrentItem());
    }

    @Test
    public void applyInstallsTheSuggestedKeyboard() throws Exception {
        launch();
        view(R.id.remote_theme_btn_poster_action).performClick();
        assertEquals(STORE + KEYBOARD + REFERRER + "suggestposter", nextStarted());
        // One apply click yields two events: the poster click and the button click.
        assertEvent("theme_poster_click", "pkg", KEYBOARD, "dst_pkg", KEYBOARD);
        assertEvent("theme_btn_click", "label", "apply");
    }

    @Test
    public void themeClickInstallsTheSuggestedKeyboardFirst() throws Exception {
        launch();
        // With nothing installed aurora comes first, and the click still leads to the keyboard's
        // store page.
        clickTheme(0);
        assertEquals(STORE + KEYBOARD + REFERRER + "themelist", nextStarted());
        assertEvent("theme_list_click", "pkg", "com.example.theme.aurora", "name", "Aurora Theme",
                "type", "external", "dst_pkg", KEYBOARD);
    }

    @Test
    public void installHintAsksForTheKeyboard() throws Exception {
        launch();
        // Advances the simulated clock so the delayed hint comes up.
        idleFor(600);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertEquals("Install keyboard", ((TextView) hint.findViewById(R.id.remote_hint_dlg_title)).getText());
        assertEvent("popup_install_keyboard", "pkg", PKG, "dst_pkg", KEYBOARD);
        hint.findViewById(R.id.remote_hint_dlg_btn_ok).performClick();
        // The OK button opens the keyboard's store page with popupwindow as the referrer medium.
        assertEquals(STORE + KEYBOARD + REFERRER + "popupwindow", nextStarted());
        assertEvent("click_popup_install_keyboard", "pkg", PKG, "dst_pkg", KEYBOARD, "label", "yes");
        hint.findViewById(R.id.remote_hint_dlg_btn_cancel).performClick();
        assertFalse(hint.isShowing());
        assertEvent("click_popup_install_keyboard", "pkg", PKG, "dst_pkg", KEYBOARD, "label", "no");
    }

    @Test
    public void rateButtonsOpenTheRateDialog() throws Exception {
        launch();
        for (int id : new int[] {R.id.remote_theme_btn_like, R.id.remote_theme_btn_rate, R.id.remote_theme_btn_comment}) {
            view(id).performClick();
            Dialog rate = ShadowDialog.getLatestDialog();
            assertTrue(rate.isShowing());
            rate.findViewById(R.id.remote_rate_dlg_btn_cancel).performClick();
            assertFalse(rate.isShowing());
        }
        // One theme_btn_click per button, and the latest carries the comment label.
        assertEquals(3, logs("MobclickAgent", "onEvent theme_btn_click").size());
        assertEvent("theme_btn_click", "label", "comment");
        view(R.id.remote_theme_btn_comment).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertEquals("Theme Studio", ((TextView) rate.findViewById(R.id.remote_rate_dlg_title)).getText());
        ImageView icon = rate.findViewById(R.id.remote_rate_dlg_icon);
        assertEquals(R.drawable.ic_emoji, shadowOf(icon.getDrawable()).getCreatedFromResId());
        rate.findViewById(R.id.remote_rate_dlg_btn_ok).performClick();
        // Rating opens the app's own store page, with no referrer.
        assertEquals(STORE + PKG, nextStarted());
        assertEvent("theme_btn_click", "label", "rate_yes");
    }

    @Test
    public void giftMenuOpensTheAdsEntry() throws Exception {
        launch();
        idleFor(600);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_gift));
        assertEquals(STORE + KEYBOARD, nextStarted());
        assertEvent("theme_btn_click", "label", "gift");
    }

    @Test
    public void backShowsTheExitAdWhoseExitFinishes() throws Exception {
        launch();
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertTrue(shadowOf(exit).getView() instanceof AdView);
        // Back alone only shows the dialog; the activity keeps running until Exit is pressed.
        assertFalse(activity.isFinishing());
        assertEquals("Exit", exit.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the tasks the click posted that are due now, without moving the clock.
        idleFor(0);
        assertFalse(exit.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlineParametersComeBeforeMetaData() throws Exception {
        // The manifest's THEME_APPID is unknown while the online theme-id-common names kbtheme; a
        // full page of 9 shows that the online value wins.
        metaData("THEME_APPID", "unknown");
        online("theme-id-common", "kbtheme");
        online("theme-suggest-apk-common", "com.example.kb");
        online("publish-exitbanner-adsid-common", "noads");
        launch();
        assertEquals(9, themes().size());
        view(R.id.remote_theme_btn_poster_action).performClick();
        assertEquals(STORE + "com.example.kb" + REFERRER + "suggestposter", nextStarted());
        // With the exit banner id set to noads, back finishes at once and shows no exit dialog.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void statsReachTheAnalyticsWithCommonFields() throws Exception {
        launch();
        assertEvent("fetch_theme_list", "fetch_status", "S");
        refresh();
        assertEvent("theme_btn_click", "label", "refresh");
        ThemeListView grid = (ThemeListView) view(R.id.remote_theme_list);
        waitUntil(() -> grid.getSingleImageFetchTime() >= 0);
        // The image_fetch_stats event is read only after this pause, stop and destroy, which the
        // test expects to send it.
        controller.pause().stop().destroy();
        String time = lastEvent("image_fetch_stats").get("fetch_time");
        assertTrue(time, time.matches("\\d+"));
        assertEvent("image_fetch_stats", "fetch_time", time);
    }

    @Test
    public void restartFetchesWhatIsMissing() throws Exception {
        metaData("BUILD_TYPE", "debug");
        server.stop();
        try {
            launch();
            // the suggest fetch and its three retries have all failed
            waitUntil(() -> logs("AbsThemeActivity", "get request url: http://apis.remote-service.example/v2/ads/").size() >= 4);
        } finally {
            // Started again before the restart so the second round of fetches reaches it.
            server = ThemeServer.start();
        }
        assertTrue(themes().isEmpty());
        controller.pause().stop();
        // After stop, restart and resume, the themes and posters that failed are expected to be
        // fetched again.
        controller.restart().resume();
        waitUntil(() -> themes().size() == 9 && posters().size() == 4);
        assertEquals(View.GONE, view(R.id.remote_theme_iv_no_data).getVisibility());
    }
}
