package com.android.common.inbuymodule;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the view it controls once an ad loads and hides it when loading fails.
 */
public class AdsListener extends AdListener
{
    private View mView = null;

    public AdsListener(View view)
    {
        mView = view;
    }

    @Override
    public void onAdLoaded()
    {
        super.onAdLoaded();
        // With a null view, this listener only forwards the events to AdListener.
        if (null != mView)
        {
            mView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        super.onAdFailedToLoad(errorCode);
        if (null != mView)
        {
            // GONE rather than INVISIBLE, so a failed ad gives its space back to the layout.
            mView.setVisibility(View.GONE);
        }
    }
}
