/*
 * Uses ThemeScreenTest's launch, install and intent helpers to check what a poster or theme click
 * starts, given which packages are installed. It also checks that the install hint stays away once
 * the keyboard is present.
 */
package com.lantavel.themestudio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lantavel.common.remotemodule.ui.themestyle.AbsThemeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** ThemeActivity's rules for poster and theme clicks and for the install hint. */
public class ThemeActivityClickRulesTest extends ThemeScreenTest {
    private static final String PHOTO = "com.example.photoeditor";

    @Test
    public void anotherAppsPosterOpensItsStorePageOrTheApp() throws Exception {
        launch();
        // Four posters are the local one plus three suggestions, so index 3 is the photo editor.
        waitUntil(() -> posters().size() == 4);
        clickPoster(3);
        // the poster's own referrer is kept
        assertEquals(STORE + PHOTO + "&referrer=utm_source%3Dkbtheme", nextStarted());
        assertEvent("theme_poster_click", "pkg", PHOTO + "&referrer=utm_source%3Dkbtheme", "dst_pkg", PHOTO);
        // Once installed with a launcher entry, the same poster launches the app, and the event
        // carries launch_pkg instead of dst_pkg.
        install(PHOTO, true);
        clickPoster(3);
        assertEquals("launch " + PHOTO, nextStarted());
        assertEvent("theme_poster_click", "pkg", PHOTO + "&referrer=utm_source%3Dkbtheme", "launch_pkg", PHOTO);
    }

    @Test
    public void keyboardThemeNeedsTheKeyboardThenTheThemeThenOpensTheKeyboard() throws Exception {
        launch();
        // Nothing is installed yet, so the grid reads aurora, autumn, blossom, Ocean, and Ocean
        // sits at index 3.
        assertEquals(OCEAN, themes().get(3));
        AbsThemeActivity screen = (AbsThemeActivity) activity;

        screen.onPosterClick(OCEAN);
        // Until the keyboard is installed both paths go to its store page, told apart by the
        // referrer's medium: suggestposter or themelist.
        assertEquals(STORE + KEYBOARD + REFERRER + "suggestposter", nextStarted());
        clickTheme(3);
        assertEquals(STORE + KEYBOARD + REFERRER + "themelist", nextStarted());

        install(KEYBOARD, true);
        screen.onPosterClick(OCEAN);
        assertEquals(STORE + OCEAN + REFERRER + "suggestposter", nextStarted());
        assertEvent("theme_poster_click", "pkg", OCEAN, "dst_pkg", OCEAN);
        clickTheme(3);
        assertEquals(STORE + OCEAN + REFERRER + "themelist", nextStarted());
        assertEvent("theme_list_click", "pkg", OCEAN, "name", "Ocean Theme", "type", "external", "dst_pkg", OCEAN);

        // Installed without a launcher entry; from here on both clicks are expected to launch the
        // keyboard.
        install(OCEAN, false);
        screen.onPosterClick(OCEAN);
        assertEquals("launch " + KEYBOARD, nextStarted());
        assertEvent("theme_poster_click", "pkg", OCEAN, "launch_pkg", KEYBOARD);
        clickTheme(3);
        assertEquals("launch " + KEYBOARD, nextStarted());
        assertEvent("theme_list_click", "pkg", OCEAN, "name", "Ocean Theme", "type", "external", "launch_pkg", KEYBOARD);
    }

    @Test
    public void noInstallHintWhenTheKeyboardIsInstalled() throws Exception {
        install(KEYBOARD, true);
        launch();
        // The same 600 ms after which installHintAsksForTheKeyboard finds the hint showing.
        idleFor(600);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(lastEvent("popup_install_keyboard"));
    }
}
