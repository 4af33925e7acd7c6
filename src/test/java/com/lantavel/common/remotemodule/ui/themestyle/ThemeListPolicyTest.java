/*
 * Checks ThemeListPolicy's two list rules, using the app, install and online helpers from
 * ThemeScreenTest. sort moves installed themes to the end of the list. excludeSuggestPkg removes
 * entries from a suggest list in place.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import static com.lantavel.themestudio.common.ThemeScreenTest.app;
import static com.lantavel.themestudio.common.ThemeScreenTest.install;
import static com.lantavel.themestudio.common.ThemeScreenTest.online;
import static org.junit.Assert.assertEquals;

import com.lantavel.common.remotemodule.core.data.RemotePkgInfo;
import com.lantavel.common.remotemodule.core.data.ThemeInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeListPolicyTest {

    private static ThemeInfo theme(String pkg) {
        ThemeInfo theme = new ThemeInfo();
        theme.mPkgName = pkg;
        return theme;
    }

    @Test
    public void installedThemesGoLastKeepingTheirOrder() {
        // Only packages a and c are marked installed.
        install("a", false);
        install("c", false);
        ThemeInfo a = theme("a"), b = theme("b"), c = theme("c"), noPkg = theme(null), d = theme("d");
        ArrayList<ThemeInfo> list = new ArrayList<>(Arrays.asList(a, b, null, c, noPkg, d));
        ThemeListPolicy.sort(app(), list);
        // Entries not installed, including a null element and a theme with a null package, keep
        // their relative order ahead of a and c, which keep theirs.
        assertEquals(Arrays.asList(b, null, noPkg, d, a, c), list);
    }

    @Test
    public void ownPackageNullDataAndTheSwitchedOffCleanerAreLeftOut() {
        RemotePkgInfo own = new RemotePkgInfo("img", "own", "com.example.own&referrer=x");
        RemotePkgInfo cleaner = new RemotePkgInfo("img", "cleaner", "com.cleanmaster.mguard");
        RemotePkgInfo other = new RemotePkgInfo("img", "other", "com.example.other");
        ArrayList<RemotePkgInfo> list = new ArrayList<>(
                Arrays.asList(own, null, new RemotePkgInfo("img", "no data", null), cleaner, other));
        // own's data is the own package followed by "&referrer=x" and is still removed, as are the
        // null element and the entry with null data; the cleaner stays while its switch is on.
        ThemeListPolicy.excludeSuggestPkg(app(), list, "com.example.own");
        assertEquals(Arrays.asList(cleaner, other), list);

        // With publish-allow-cleanmaster off, the cleaner package is removed as well.
        online("publish-allow-cleanmaster", "false");
        ThemeListPolicy.excludeSuggestPkg(app(), list, "com.example.own");
        assertEquals(Arrays.asList(other), list);
    }
}
