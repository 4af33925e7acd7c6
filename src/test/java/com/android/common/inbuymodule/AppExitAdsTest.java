/*
 * Robolectric tests for AppExitAds: showAds returns true and shows an AlertDialog only after the
 * request from loadAdView has been answered, and the dialog's positive button runs the given
 * listener, here finishing the activity. With no id from either source, with the online switch
 * false, or with a stored purchase, showAds returns false.
 */
package com.android.common.inbuymodule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The exit ad: AppExitAds preloads, then shows in a dialog whose Exit closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class AppExitAdsTest {

    private static final String ID = "ca-app-pub-0000000000000000/4";
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    private final DialogInterface.OnClickListener mClose = (dialog, which) -> mActivity.finish();

    /**
     * Builds a fresh AppExitAds each call, loads it, lets the looper deliver the ad's answer and
     * returns whether the dialog was shown.
     */
    private boolean loadedAndShown(String id) {
        AppExitAds ads = new AppExitAds(id);
        ads.loadAdView(mActivity);
        shadowOf(Looper.getMainLooper()).idle();
        return ads.showAds(mActivity, mClose);
    }

    @Test
    public void dialogOnlyAfterLoadAndExitFinishes() {
        AppExitAds ads = new AppExitAds(ID);
        // Before any load, showAds declines.
        assertFalse(ads.showAds(mActivity, mClose));
        ads.loadAdView(mActivity);
        assertFalse(ads.showAds(mActivity, mClose)); // asked, not answered yet
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ads.showAds(mActivity, mClose));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void noDialogWithoutIdBoughtOrSwitchedOff() {
        SharedPreferences online = mActivity.getApplicationContext()
                .getSharedPreferences(MobclickAgent.ONLINE_CONFIG_PREFS, Context.MODE_PRIVATE);
        // With no id passed and no online id set nothing shows; once publish-adsid-exitbanner
        // holds an id, the same call succeeds.
        assertFalse(loadedAndShown(""));
        online.edit().putString("publish-adsid-exitbanner", ID).commit();
        assertTrue(loadedAndShown("")); // the online id stands in

        // The switch value "False", in mixed case, still turns the ad off even with a valid id.
        online.edit().putString("publish-allow-exitbanner", "False").commit();
        assertFalse(loadedAndShown(ID));
        // Clearing the online preferences removes the switch, so the last refusal comes only from
        // the stored purchase status.
        online.edit().clear().commit();
        mActivity.getApplicationContext().getSharedPreferences(UpdateVersion.PREF_INBUY, Context.MODE_PRIVATE)
                .edit().putBoolean(UpdateVersion.KEY_BUY_STATUS, true).commit();
        assertFalse(loadedAndShown(ID));
    }
}
