/*
 * TabActivity version of the banner host. It reads the buy status (the string "true" in any case)
 * and an ad id from the Intent, and on each resume with a non-empty id posts a message that runs
 * loadAdView(Context) after 500 ms on the main looper. Only the "second" online keys are
 * consulted. One AdView lives in mainLayout: it is created on the first load, moved back into that
 * layout on later loads, and paused, resumed and destroyed with the activity. A shared
 * ToastAdListener hides the container on four load-error codes, and lifecycle callbacks also
 * forward start, stop, pause and resume to TrackManager.
 */
package com.android.common.inbuymodule;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.android.common.track.TrackManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdsTabActivity extends TabActivity
{
    private static final String TAG = AdsTabActivity.class.getSimpleName();

    public static final String PARAM_BUYSTATUS = "buystatus";
    public static final String PARAM_ADSID = "adsid";

    private static final long LOAD_ADS_DELAY = 500;
    private static final int MSG_DELAY_LOAD_ADS = 99999;

    protected boolean mBuyStatus = false;

    protected String mAdsId = null;

    private AdView mAdView = null;

    private RelativeLayout mAdLayout = null;

    private Handler mUIHandler = null;

    /**
     * One listener instance serves every AdView this activity builds; its target view is set to
     * mainLayout whenever an AdView is created.
     */
    private ToastAdListener mAdListener = new ToastAdListener(this) {
        @Override
        public void onAdFailedToLoad(int errorCode)
        {
            super.onAdFailedToLoad(errorCode);
            // Only these four codes hide the container; for any other code the visibility stays as
            // it was after the superclass handles it.
            switch (errorCode)
            {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
            case AdRequest.ERROR_CODE_NO_FILL:
                if (null != mAdLayout)
                {
                    mAdLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        initData();
    }

    /**
     * 初始化各种数据
     */
    private void initData()
    {
        Intent i = getIntent();
        if (null != i)
        {
            // Read as a String, unlike AdsActivity, which reads a boolean extra; a missing extra
            // or any value other than "true" in any case keeps mBuyStatus false.
            String status = i.getStringExtra(PARAM_BUYSTATUS);
            if (null != status)
            {
                if (status.equalsIgnoreCase("true"))
                {
                    mBuyStatus = true;
                }
            }

            // Null when the extra is absent; onResume then never posts a load.
            mAdsId = i.getStringExtra(PARAM_ADSID);
        }

        mUIHandler = new Handler(getMainLooper(), new Handler.Callback()
        {
            @Override
            public boolean handleMessage(Message msg)
            {
                boolean ret = false;
                switch (msg.what)
                {
                case MSG_DELAY_LOAD_ADS:
                    loadAdView(AdsTabActivity.this);
                    ret = true;
                    break;
                default:
                    break;
                }
                return ret;
            }
        });
    }

    @Override
    protected void onPause()
    {
        if (null != mAdView)
        {
            mAdView.pause();
        }
        super.onPause();

        // Tracking is paused after the superclass onPause, mirroring resumeTrack at the end of
        // onResume.
        TrackManager.getInstance(this).pauseTrack(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Each resume posts a load; loadAdView(Context) moves the existing AdView back into
        // mainLayout instead of adding a new one.
        if (null != mAdsId && mAdsId.length() > 0)
        {
            postLoadAds();
        }

        if (null != mAdView)
        {
            mAdView.resume();
        }
        TrackManager.getInstance(this).resumeTrack(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Start and stop tracking come after the superclass calls, pairing with pause and resume
        // tracking.
        TrackManager.getInstance(this).startTrack(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        TrackManager.getInstance(this).stopTrack(this);
    }

    private void postLoadAds()
    {
        if (null != mUIHandler)
        {
            mUIHandler.sendEmptyMessageDelayed(MSG_DELAY_LOAD_ADS, LOAD_ADS_DELAY);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Pending load messages are dropped before the AdView is destroyed, so no delayed load
        // runs after teardown begins.
        mUIHandler.removeMessages(MSG_DELAY_LOAD_ADS);
        if (null != mAdView)
        {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns the buy status parsed in initData.
     */
    public boolean getBugStatus()
    {
        return mBuyStatus;
    }

    /**
     * Looks up mainLayout again on each call instead of using mAdLayout, so it also works before
     * the first load.
     */
    protected void showAds(boolean isShow)
    {
        RelativeLayout adLayout = (RelativeLayout)findViewById(R.id.mainLayout);
        if (null == adLayout)
        {
            return;
        }
        if (isShow)
        {
            adLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载广告栏
     */
    private void loadAdView(String adsId)
    {
        // Always builds a new AdView with the given unit id and adds it without clearing
        // mainLayout, whereas loadAdView(Context) reuses the existing AdView.
        String onLine = UpdateVersion.getOnlineKeyValue(this,
            "publish-allow-second");
        mAdLayout = (RelativeLayout)findViewById(R.id.mainLayout);
        if (onLine.equalsIgnoreCase("false"))
        {
            mAdLayout.setVisibility(View.GONE);
            Log.i(TAG, "ads hide");
        }
        else if (!mBuyStatus)
        {
            mAdView = new AdView(this);

            mAdView.setAdUnitId(adsId);

            mAdView.setAdSize(AdSize.BANNER);

            mAdView.setAdListener(mAdListener);
            
            mAdListener.setView(mAdLayout);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

            mAdLayout.addView(mAdView, params);

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            Log.i(TAG, "ads show");
        }
        else
        {
            if (null != mAdLayout)
            {
                mAdLayout.setVisibility(View.GONE);
            }

            Log.i(TAG, "ads hide");
        }
    }

    /**
     * 加载广告栏
     */
    private void loadAdView(Context context)
    {
        // Uses the same "second" allow key as the other overload; "false" in any case hides the
        // container.
        String onLine = UpdateVersion.getOnlineKeyValue(context,
            "publish-allow-second");
        mAdLayout = (RelativeLayout)findViewById(R.id.mainLayout);
        if (onLine.equalsIgnoreCase("false"))
        {
            mAdLayout.setVisibility(View.GONE);
        }
        else if (!onLine.equalsIgnoreCase("false"))
        {
            if (!mBuyStatus)
            {
                // On a repeat load the AdView is detached by clearing its current parent and
                // re-added to mainLayout. No new request is sent, so the banner keeps the ad it
                // already has.
                if (null != mAdView)
                {
                    ((ViewGroup)mAdView.getParent()).removeAllViews();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                    mAdLayout.addView(mAdView, params);
                }
                else
                {
                    // First load: the view is built with the given context, and the
                    // "publish-adsid-second" value, when non-empty, wins over mAdsId.
                    mAdView = new AdView(context);
                    onLine = UpdateVersion.getOnlineKeyValue(context,
                        "publish-adsid-second");
                    if (onLine != null && onLine.length() > 0)
                    {
                        mAdView.setAdUnitId(onLine);
                    }
                    else
                    {
                       
                        mAdView.setAdUnitId(mAdsId);
                    }
                    mAdView.setAdSize(AdSize.BANNER);

                    mAdView.setAdListener(mAdListener);
                    
                    mAdListener.setView(mAdLayout);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);

                    mAdLayout.addView(mAdView, params);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);

                    Log.i(TAG, "ads show");
                }
            }
            else
            {
                // When bought, this method neither shows nor hides the container; its visibility
                // stays as it is.
                Log.i(TAG, "ads hide");
            }
        }
    }
}
