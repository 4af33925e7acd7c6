/*
 * Prepares a medium-rectangle ad to offer in a dialog when the app exits. loadAdView creates the
 * AdView once, from the online exit-banner id or the constructor's fallback, and sends a request
 * unless the online switch is "false" or UpdateVersion reports a purchase. showAds opens an
 * AlertDialog holding the AdView and an "Exit" button, but only after the ExitAdsListener has
 * recorded a successful load, and returns whether the dialog was shown. The owner forwards
 * onPause, onResume and onDestroy so that the AdView and dialog follow its lifecycle.
 */
package com.android.common.inbuymodule;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AppExitAds
{
    private String mAdsId = null;
    
    private AdView mAdView = null;
    
    /**
     * Built on the first successful showAds and reused; the context and closeListener from that
     * first call stay bound to it.
     */
    private Dialog mAdsContainer = null;
    
    public AppExitAds(String adsId) {
        mAdsId = adsId;
    }
    
    public void onPause()
    {
        if (null != mAdView)
        {
            mAdView.pause();
        } 
    }
    
    public void onResume()
    {
        if (null != mAdView)
        {
            mAdView.resume();
        } 
    }
    
    /**
     * Destroys the AdView, removes it from whatever parent holds it, such as the dialog's content,
     * and dismisses the dialog. Both fields are nulled, so a later loadAdView starts afresh.
     */
    public void onDestroy()
    {
        if (null != mAdView)
        {
            mAdView.destroy();
            if (null != mAdView.getParent())
            {
                ((ViewGroup)mAdView.getParent()).removeAllViews();
            }
            mAdView.setAdListener(null);
            mAdView = null;
        }
        if (null != mAdsContainer)
        {
            if (mAdsContainer.isShowing())
            {
                mAdsContainer.dismiss();
            }
            mAdsContainer.setOnDismissListener(null);
            mAdsContainer = null;
        }
    }

    /**
     * 加载广告栏
     */
    public void loadAdView(Context context)
    {
        // The online lookups and the AdView use the application context, not the caller's; the
        // buy-status check still uses the context that was passed in.
        Context appContext = context.getApplicationContext();
        
        String onLine = UpdateVersion.getOnlineKeyValue(appContext, 
                "publish-allow-exitbanner");
        
        boolean buyStatus = UpdateVersion.getStatus(context);
        if (onLine.equalsIgnoreCase("false") || buyStatus)
        {
            //visible ads is closed
            return;
        }
        else
        {
            if (null == mAdView)
            {
                String adsId = UpdateVersion.getOnlineKeyValue(appContext, 
                        "publish-adsid-exitbanner");
                // Tries the online id first, then the constructor id; if both are null or empty,
                // no AdView is made and showAds later returns false.
                if (null == adsId || TextUtils.isEmpty(adsId))
                {
                    adsId = mAdsId;
                }
                if (null == adsId || TextUtils.isEmpty(adsId))
                {
                    return;
                }
                mAdView = new AdView(appContext);

                mAdView.setAdUnitId(adsId);

                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                mAdView.setAdListener(new ExitAdsListener(mAdView));
            }
            // Each call sends a new request, including on an AdView that already exists.
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    public boolean showAds(Context context, DialogInterface.OnClickListener closeListener)
    {
        if (null == mAdView || null == context)
        {
            return false;
        }

        // Only an AdView built here carries an ExitAdsListener; any other listener, or none, means
        // the dialog is not shown.
        AdListener listener = mAdView.getAdListener();
        if (null == listener || !(listener instanceof ExitAdsListener))
        {
            return false;
        }

        if (listener instanceof ExitAdsListener)
        {
            ExitAdsListener lis = (ExitAdsListener) listener;
            if (lis.getStatus())
            {
                // The dialog is built once, so the closeListener from its first showing is kept
                // for later ones.
                if (null == mAdsContainer)
                {
                    mAdsContainer = new AlertDialog.Builder(context)
                            .setView(mAdView)
                            .setPositiveButton("Exit", closeListener)
                            .create();
                }
                mAdsContainer.show();
                return true;
            }
        }
        return false;
    }

    /**
     * Tracks whether the ad is ready to show: a successful load or opening the ad sets the flag,
     * and a failed load clears it.
     */
    public class ExitAdsListener extends AdsListener
    {
        private boolean mLoadStatus = false;

        public ExitAdsListener(AdView view)
        {
            super(view);
        }

        public boolean getStatus()
        {
            return mLoadStatus;
        }

        @Override
        public void onAdLoaded()
        {
            super.onAdLoaded();
            mLoadStatus = true;
        }

        @Override
        public void onAdFailedToLoad(int errorCode)
        {
            super.onAdFailedToLoad(errorCode);
            mLoadStatus = false;
        }

        @Override
        public void onAdOpened()
        {
            mLoadStatus = true;
            super.onAdLoaded();
        }
    }
}
