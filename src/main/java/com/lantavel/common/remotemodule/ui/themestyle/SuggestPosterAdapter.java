/*
 * Supplies one poster page per RemotePkgInfo in a list it shares with SuggestPoster. Each page is
 * inflated, added to the pager container, and its image URL is handed to ImageLoaderWrapper with
 * this adapter as the loading listener. The loading callbacks switch the image between a loading,
 * an error and a loaded look using the drawables from setLoadingRes. A tap on a page's cover view
 * is mapped back through its position tag to the item, whose mData string goes to the
 * PosterClickListener. After releaseReference, getCount returns 0.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantavel.common.remotemodule.core.data.RemotePkgInfo;
import com.lantavel.common.remotemodule.core.network.ImageLoaderWrapper;
import com.lantavel.common.remotemodule.ui.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * 推荐图片适配器。
 */
public class SuggestPosterAdapter extends PagerAdapter implements View.OnClickListener,
        ImageLoadingListener {

    private static final String TAG = SuggestPosterAdapter.class.getSimpleName();

    // 图片的点击回调
    public interface PosterClickListener {
        /**
         * 图片点击时的回调
         *
         * @param data -- 图片对应的推荐数据
         */
        void onPosterClick(String data);
    }

    private Context mContext = null;
    private LayoutInflater mLayoutInflater = null;
    /**
     * The same list instance that SuggestPoster edits; this adapter only reads it.
     */
    private ArrayList<RemotePkgInfo> mListData = null;

    // 加载图片需要的资源
    private Drawable mLoadingBk = null;
    private Drawable mLoadingIcon = null;
    private Drawable mLoadErrorIcon = null;

    // 点击监听
    private PosterClickListener mPosterClickListener = null;

    public SuggestPosterAdapter(Context context, ArrayList<RemotePkgInfo> listData) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mListData = listData;
    }

    /**
     * 设置图片加载过程中需要的资源
     *
     * @param loadingBk        -- 加载时的背景
     * @param loadingIcon      -- 加载中
     * @param loadErrorBkIcon -- 加载失败时的图标
     */
    public void setLoadingRes(Drawable loadingBk, Drawable loadingIcon,
                              Drawable loadErrorBkIcon) {
        mLoadingBk = loadingBk;
        mLoadingIcon = loadingIcon;
        mLoadErrorIcon = loadErrorBkIcon;
    }

    /**
     * 设置点击监听器
     *
     * @param listener -- 回调实现
     */
    public void setPosterClickListener(PosterClickListener listener) {
        mPosterClickListener = listener;
    }

    /**
     * The click listener and context are kept; only the loading drawables and the list are
     * dropped.
     */
    public void releaseReference() {
        mLoadingBk = null;
        mLoadingIcon = null;
        mLoadErrorIcon = null;
        mListData = null;
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = null;
        RemotePkgInfo info = null;

        // Out-of-range positions or a released list return null without adding a view; a null
        // entry also returns null.
        if (mListData != null && position >= 0 && position < mListData.size()) {
            info = mListData.get(position);
            if (info == null) {
                return null;
            }

            // Inflated without a parent and added to the container below, because a PagerAdapter
            // must add its own pages.
            view = mLayoutInflater.inflate(R.layout.remote_suggest_poster_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.remote_poster_img);
            View coverView = view.findViewById(R.id.remote_poster_cover);

            // 点击监听
            coverView.setTag(position);
            coverView.setOnClickListener(this);

            // 添加到容器
            container.addView(view);

            // This adapter is passed as the listener, so the onLoading callbacks below receive the
            // target ImageView.
            ImageLoaderWrapper.postDisplayTask(info.mImgUrl, imageView, this, null);
        }

        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt on every data change, so set and clear never leave an old poster shown.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page View itself is the key object returned by instantiateItem.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        ViewGroup viewContainer = null;
        try {
            viewContainer = (ViewGroup) object;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (viewContainer != null) {
            ImageView imageView = (ImageView) viewContainer.findViewById(R.id.remote_poster_img);
            imageView.setOnClickListener(null);
            container.removeView(viewContainer);
        }
    }

    @Override
    public void onClick(View v) {

        RemotePkgInfo clickInfo = null;

        try {
            // A missing or non-Integer tag throws here; the exception is caught and printed,
            // clickInfo stays null, and no callback fires.
            int position = (Integer) v.getTag();

            if (mListData != null && position >= 0 && position < mListData.size()) {
                clickInfo = mListData.get(position);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // 回调通知
        if (clickInfo != null && mPosterClickListener != null) {
            mPosterClickListener.onPosterClick(clickInfo.mData);
        }
    }

    @Override
    public void onLoadingStarted(String url, View view) {

        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            // Both drawables are required; if either is missing, the view keeps its current look
            // while loading.
            if (mLoadingIcon != null && mLoadingBk != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setBackgroundDrawable(mLoadingBk);
                imageView.setImageDrawable(mLoadingIcon);
            }
        }

    }

    @Override
    public void onLoadingFailed(String url, View view, FailReason failReason) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            // Reuses the loading background behind the error icon; nothing changes unless both
            // drawables are set.
            if (mLoadErrorIcon != null && mLoadingBk != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setBackgroundDrawable(mLoadingBk);
                imageView.setImageDrawable(mLoadErrorIcon);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String url, View view) {
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            if (loadedImage != null) {
                // Switches to CENTER_CROP and clears the loading background so the poster fills
                // the page.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundDrawable(null);
                imageView.setImageBitmap(loadedImage);
            }
        }
    }

}
