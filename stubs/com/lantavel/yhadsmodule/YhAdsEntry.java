// Stand-in for the YH ads module's YhAdsEntry: keeps the activity it is set up with and, when
// the ads menu is clicked, opens the store page of the default package.
package com.lantavel.yhadsmodule;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class YhAdsEntry {
    private static final String TAG = "YhAdsEntry";

    private Activity mActivity;
    private String mDefaultPkg;

    public YhAdsEntry() {
    }

    public void setPosition(String position) {
    }

    public void initYhAds(Activity activity, int width, int height, String channel) {
        mActivity = activity;
    }

    public void setDefaultPkg(String pkg) {
        mDefaultPkg = pkg;
    }

    public void onClickAds() {
        if (mActivity == null || mDefaultPkg == null) {
            return;
        }
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + mDefaultPkg)));
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no store to open " + mDefaultPkg);
        }
    }
}
