/*
 * Base activity that shows a banner ad in the layout with id mainLayout, unless the user has
 * bought or an online switch turns ads off. onCreate reads settings from the launching Intent: buy
 * status, a fallback ad unit id, and a position that picks whether the "first" or "second" pair of
 * online keys is consulted. Each onResume with a non-empty ad id posts a message that runs
 * loadAdView 500 ms later on the main looper. The AdView is created once and reused after that,
 * and it is paused, resumed and destroyed along with the activity. Subclasses show or hide the
 * banner container through showAds.
 */
package com.android.common.inbuymodule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.android.common.track.TrackActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Subclasses need a RelativeLayout with id mainLayout in their content view, or no ad is ever
 * loaded.
 */
public class AdsActivity extends TrackActivity
{
    private static final String TAG = AdsActivity.class.getSimpleName();

    public static final String PARAM_BUYSTATUS = "buystatus";
    public static final String PARAM_ADSID = "adsid";
    public static final String PARAM_POSITION = "position";
    public static final String POSITION_FIRST = "first";
    public static final String POSITION_SECOND = "second";

    /**
     * Delay in milliseconds between each onResume and the ad load it triggers.
     */
    private static final long LOAD_ADS_DELAY = 500;
    /**
     * The what code of the delayed-load message; the handler ignores every other code.
     */
    private static final int MSG_DELAY_LOAD_ADS = 99999;

    /**
     * True when the launching Intent says the user has bought; loadAdView then hides the container
     * and builds no AdView.
     */
    protected boolean mBuyStatus = false;

    /**
     * Fallback ad unit id from the Intent; when it is null or empty, onResume never schedules a
     * load.
     */
    protected String mAdsId = null;

    /**
     * Keys chosen in initData by position. The allow key hides ads when its value is "false" in
     * any case, and a non-empty value for the id key overrides mAdsId.
     */
    private String mAdsOnlineAllowKey = null;
    private String mAdsOnlineIdKey = null;

    private AdView mAdView = null;

    /**
     * Looked up on the first load rather than in onCreate; it stays null while mainLayout is
     * absent, so each later load retries the lookup.
     */
    private RelativeLayout mAdLayout = null;

    private Handler mUIHandler = null;

    /**
     * Created together with mAdLayout and attached to the AdView when that view is built.
     */
    private AdsListener mAdsListener = null;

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
        // Defaults to the first slot; only a position extra on the Intent changes it.
        String position =  POSITION_FIRST;
        if (null != i)
        {
            mBuyStatus = i.getBooleanExtra(PARAM_BUYSTATUS, false);

            mAdsId = i.getStringExtra(PARAM_ADSID);

            if (null != i.getStringExtra(PARAM_POSITION))
            {
                position = i.getStringExtra(PARAM_POSITION);
            }
        }
        else
        {
            // With no Intent the id is empty, so onResume never posts a load.
            mAdsId = "";
        }

        // Any position other than "first", including an unknown value, selects the second pair of
        // keys.
        if (POSITION_FIRST.equals(position))
        {
            mAdsOnlineAllowKey = "publish-allow-first";
            mAdsOnlineIdKey = "publish-adsid-first";
        }
        else
        {
            mAdsOnlineAllowKey = "publish-allow-second";
            mAdsOnlineIdKey = "publish-adsid-second";
        }

        // Bound to the main looper so loadAdView runs on the UI thread; returning true marks the
        // message as handled.
        mUIHandler = new Handler(getMainLooper(), new Handler.Callback()
        {
            @Override
            public boolean handleMessage(Message msg)
            {
                boolean ret = false;
                switch (msg.what)
                {
                case MSG_DELAY_LOAD_ADS:
                    loadAdView();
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
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Each resume queues another delayed load, and that load reuses the AdView once it has
        // been built.
        if (null != mAdsId && mAdsId.length() > 0)
        {
            postLoadAds();
        }

        if (null != mAdView)
        {
            mAdView.resume();
        }
        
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
        if (null != mAdView)
        {
            // The view is destroyed first, then removed from the layout and stripped of its
            // listener so the two stop referring to each other.
            mAdView.destroy();

            if (null != mAdLayout)
            {
                mAdLayout.removeAllViews();
            }
            
            mAdView.setAdListener(null);

            mAdView = null;
        }
        super.onDestroy();
        mAdLayout = null;
        mAdsListener = null;
        // A pending load is dropped, and nulling the handler makes postLoadAds a no-op if
        // anything calls it after destroy.
        mUIHandler.removeMessages(MSG_DELAY_LOAD_ADS);
        mUIHandler = null;
    }

    public boolean getBuyStatus()
    {
        return mBuyStatus;
    }

    /**
     * Final, so subclasses can toggle the container but not change how it is toggled; does nothing
     * until loadAdView has found mainLayout.
     */
    protected final void showAds(boolean isShow)
    {
        if (null == mAdLayout)
        {
            return;
        }
        if (isShow)
        {
            mAdLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            mAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载广告栏
     */
    private void loadAdView()
    {
        String onLine;
        if (null == mAdLayout)
        {
            // 获取广告库主框架布局控件对象
            mAdLayout = (RelativeLayout)findViewById(R.id.mainLayout);
            mAdsListener = new AdsListener(mAdLayout);
        }

        if (null == mAdLayout)
        {
            Log.d(TAG, "don't have ads host layout, we don't load ads !!");
            return;
        }
        // A value of "false" in any case for the allow key hides the container, whatever the buy
        // status.
        onLine = UpdateVersion.getOnlineKeyValue(this, mAdsOnlineAllowKey);
        if (onLine.equalsIgnoreCase("false"))
        {
            mAdLayout.setVisibility(View.GONE);
            Log.i(TAG, "ads hide");
        }
        else if (!mBuyStatus)
        {
            if (null == mAdView)
            {
                // Built with the application context so it does not hold this activity; later
                // loads detach this same AdView and re-add it below.
                mAdView = new AdView(getApplicationContext());
                // The online id wins when it is non-empty; otherwise the unit id falls back to
                // mAdsId from the Intent.
                onLine = UpdateVersion.getOnlineKeyValue(this, mAdsOnlineIdKey);
                if (onLine != null && onLine.length() > 0)
                {
                    mAdView.setAdUnitId(onLine);
                }
                else
                {
                    mAdView.setAdUnitId(mAdsId);
                }
                
                mAdView.setAdListener(mAdsListener);
                mAdView.setAdSize(AdSize.BANNER);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
            // Clearing the container first means a repeated load still leaves a single banner in
            // it.
            mAdLayout.removeAllViews();
            mAdLayout.addView(mAdView, params);

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            
            if (null != mAdLayout)
            {
                // The container is left hidden right after the request is sent; a later
                // showAds(true) makes it visible.
                mAdLayout.setVisibility(View.GONE);
            }
            Log.i(TAG, "ads should show but first hide");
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
}
