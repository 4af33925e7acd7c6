/*
 * Reports each ad load, failure and open as a short toast so ad callbacks can be watched on a
 * device. The view is shown on load only if setView ran before the ad loaded, and a failed load
 * leaves the view's visibility as it was.
 */
package com.android.common.inbuymodule;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

/**
 * Shows a short toast for each ad event, and the view given by setView once an ad loads.
 */
public class ToastAdListener extends AdListener
{
    private Context mContext = null;

    private View mView = null;

    public ToastAdListener(Context context)
    {
        mContext = context;
    }

    public void setView(View view)
    {
        mView = view;
    }

    @Override
    public void onAdLoaded()
    {
        Toast.makeText(mContext, "onAdLoaded()", Toast.LENGTH_SHORT).show();
        // mView stays null until setView is called, so a listener built without one only shows
        // toasts.
        if (null != mView)
        {
            mView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        Toast.makeText(mContext, "onAdFailedToLoad() error code: " + errorCode, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdOpened()
    {
        Toast.makeText(mContext, "onAdOpened()", Toast.LENGTH_SHORT).show();
    }
}
