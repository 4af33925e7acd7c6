/*
 * Hosts a ViewPager of recommended poster images with a page indicator and timed paging. One list
 * is shared with SuggestPosterAdapter: the add, set and clear methods change it in place and call
 * notifyDataSetChanged, which reaches PageDataSetObserver. The observer updates the indicator
 * count and starts auto scroll for two or more items, or stops it otherwise. Auto scroll is a
 * self-reposting MSG_AUTO_SCROLL message on a main-looper Handler. The pager and indicator are
 * looked up in onFinishInflate, and after release the data and resource setters do nothing.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lantavel.common.remotemodule.core.data.RemotePkgInfo;
import com.lantavel.common.remotemodule.ui.R;
import com.lantavel.common.uimodule.PageIndicator;

import java.util.ArrayList;

/**
 * My Theme页的推荐图片界面
 */
public class SuggestPoster extends FrameLayout {

    // 消息
    private static final int MSG_AUTO_SCROLL = 100;

    // 自动滚动间隔(毫秒)
    private static final int AUTO_SCROLL_DELAY = 5 * 1000;

    // 适配器
    private SuggestPosterAdapter mPageAdapter = null;

    // 数据源
    private ArrayList<RemotePkgInfo> mListData = null;

    // 图片的宽高比。为0时不重新计算高度。
    private float mImgRatio = 0f;

    /**
     * Null until onFinishInflate and again after release; autoScroll and the observer assume both
     * are set.
     */
    private ViewPager mViewPager = null; // 主视图
    private PageIndicator mPageIndicator = null; // 页指示器

    // 是否停止响应自动滚动。默认允许。
    private boolean mStopAutoScroll = false;

    /**
     * Bound to the main looper so MSG_AUTO_SCROLL always runs on the UI thread; releaseReference
     * sets it to null.
     */
    private Handler mUIHandler = null; // UI线程的Handler
    private PageDataSetObserver mObserver = null; // 数据观察者

    public SuggestPoster(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggestPoster(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    // 初始化
    private void init(Context context, AttributeSet attrs) {

        // 提取属性
        TypedArray typedArray;
        if (attrs != null) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.SuggestPoster, 0, 0);
            mImgRatio = typedArray.getFloat(R.styleable.SuggestPoster_posterRatio, 0);
            typedArray.recycle();
        } else {
            mImgRatio = 0;
        }

        mListData = new ArrayList<>();
        // The adapter holds this same list instance, so in-place edits to mListData are what the
        // pager displays.
        mPageAdapter = new SuggestPosterAdapter(context, mListData);
        mObserver = new PageDataSetObserver();
        // Registered before any data arrives, so the first notifyDataSetChanged already drives the
        // indicator and auto scroll.
        mPageAdapter.registerDataSetObserver(mObserver);
        initHandler();
    }

    // 初始化Handler
    private void initHandler() {

        mUIHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                boolean ret = false;

                switch (msg.what) {
                    case MSG_AUTO_SCROLL:
                        autoScroll();
                        ret = true;
                        break;
                }

                return ret;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 重新计算高度
        if (mImgRatio > 0) {
            int hMode = MeasureSpec.getMode(heightMeasureSpec);
            int width = MeasureSpec.getSize(widthMeasureSpec);

            // Example: a width of 1080 px with ratio 2.0 gives realHeight 540 and an EXACTLY spec;
            // an UNSPECIFIED parent or a zero width keeps the original height spec.
            if (hMode != MeasureSpec.UNSPECIFIED && width > 0) {
                int realHeight = (int) (width / mImgRatio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 自动滚动
    private void autoScroll() {

        // 当前页+1
        if (mListData != null) {
            int curIndex = mViewPager.getCurrentItem();
            int maxIndex = mListData.size();
            int nextIndex = curIndex + 1;

            // Wraps to the first page: with 3 items and current page 2, nextIndex 3 >= 3 becomes
            // 0.
            if (nextIndex >= maxIndex) {
                nextIndex = 0; // 重新循环
            }

            mViewPager.setCurrentItem(nextIndex, true);// 执行滚动

            // 再次发送延迟消息
            if (!mStopAutoScroll) {
                mUIHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY);
            }
        }
    }

    /**
     * @return 当前的图片条目个数
     */
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }

    /**
     * 释放资源
     */
    public void release() {
        // releaseReference reads mPageAdapter and mPageIndicator, so it has to run before they are
        // set to null below.
        releaseReference(); // 必须放在首位 !!
        mListData.clear();
        // This notify happens while the list is empty but not yet null, so the observer still
        // runs, stopping auto scroll and hiding the indicator before it is unregistered.
        mPageAdapter.notifyDataSetChanged();
        mPageAdapter.unregisterDataSetObserver(mObserver);

        mListData = null;
        mPageAdapter = null;
        mViewPager = null;
        mPageIndicator = null;
    }

    // 释放引用
    private void releaseReference() {

        final int count = getChildCount();

        for (int i = 0; i < count; ++i) {
            try {
                // A child that is not a ViewGroup throws ClassCastException here, which the empty
                // catch swallows so the remaining children are still processed.
                ViewGroup itemView = (ViewGroup) getChildAt(i);
                ImageView imageView = (ImageView) itemView.findViewById(R.id.remote_poster_img);
                View coverView = itemView.findViewById(R.id.remote_poster_cover);

                if (imageView != null) {
                    imageView.setImageDrawable(null);
                    imageView.setBackgroundDrawable(null);

                }

                if (coverView != null) {
                    coverView.setBackgroundDrawable(null);
                }

            } catch (Exception ex) {
            }
        }

        mPageAdapter.releaseReference();
        mPageIndicator.releaseReference();
        mUIHandler = null;
    }

    /**
     * 增加推荐图片信息(增量操作)
     *
     * @param listData 增量的图片信息
     */
    public void addSuggestInfo(ArrayList<RemotePkgInfo> listData) {
        updateSuggestInfo(listData, false);
    }

    /**
     * 设置推荐图片信息(全量操作)
     *
     * @param listData 全量的图片信息
     */
    public void setSuggestInfo(ArrayList<RemotePkgInfo> listData) {
        updateSuggestInfo(listData, true);
    }

    /**
     * 清空推荐图片信息
     */
    public void clearSuggestInfo() {
        // null with clear=true empties the list, and the observer then stops auto scroll and hides
        // the indicator.
        updateSuggestInfo(null, true);
    }

    // 更新推荐图片信息
    private void updateSuggestInfo(ArrayList<RemotePkgInfo> listData, boolean clear) {

        // 更新数据源
        if (mListData != null) {

            // A full replace clears first; an incremental add appends after the existing items, so
            // positions already shown keep their items.
            if (clear) {
                mListData.clear();
            }

            if (listData != null) {
                mListData.addAll(listData);
            }

            // 数据更新
            if (mPageAdapter != null) {
                mPageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置图片的宽高比
     *
     * @param ratio -- 宽高比
     */
    public void setImgRatio(float ratio) {
        mImgRatio = ratio;
        // requestLayout reruns onMeasure so the new ratio resizes the view; a ratio of 0 or less
        // keeps the parent's height spec.
        requestLayout();
        invalidate();
    }

    /**
     * 设置图片加载过程中需要的资源
     *
     * @param loadingBk        -- 加载时的背景
     * @param loadingIcon      -- 加载中
     * @param loadErrorBkIcon-- 加载失败时的图标
     */
    public void setLoadingRes(Drawable loadingBk, Drawable loadingIcon,
                              Drawable loadErrorBkIcon) {

        if (mPageAdapter != null) {
            mPageAdapter.setLoadingRes(loadingBk, loadingIcon, loadErrorBkIcon);
        }
    }

    /**
     * 设置指示器
     *
     * @param drNormal   -- 正常的指示器图标
     * @param drSelected -- 被选中的指示器图标
     */
    public void setIndicatorDrawable(Drawable drNormal, Drawable drSelected) {
        if (mPageIndicator != null) {
            mPageIndicator.setIndicatorDrawable(drNormal, drSelected);
        }
    }

    /**
     * 设置图片的点击监听器
     *
     * @param listener -- 回调
     */
    public void setPosterClickListener(SuggestPosterAdapter.PosterClickListener listener) {
        if (mPageAdapter != null) {
            mPageAdapter.setPosterClickListener(listener);
        }
    }

    /**
     * 开始自动滚动
     */
    public void startAutoScroll() {
        mStopAutoScroll = false;

        if (mUIHandler != null) {
            // Removing before posting keeps a single pending message and restarts the 5 s wait;
            // each data change with two or more items calls this again through the observer.
            mUIHandler.removeMessages(MSG_AUTO_SCROLL);
            mUIHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY);
        }
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll() {
        // The flag also keeps a message that is already being handled from reposting itself in
        // autoScroll.
        mStopAutoScroll = true;

        if (mUIHandler != null) {
            mUIHandler.removeMessages(MSG_AUTO_SCROLL);
        }
    }

    @Override
    protected void onFinishInflate() {

        // 主视图
        mViewPager = (ViewPager) findViewById(R.id.remote_suggest_poster_pager);

        // 页指示器
        mPageIndicator = (PageIndicator) findViewById(R.id.remote_suggest_poster_indicator);
        // The indicator starts empty; PageDataSetObserver sets the real count on the first data
        // change.
        mPageIndicator.setTotalPage(0);
        mPageIndicator.setCurrentPage(0);

        // 设置适配器
        mViewPager.setAdapter(mPageAdapter);

        // Keeps the indicator in step with both user swipes and autoScroll's setCurrentItem calls.
        mViewPager
                .setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        if (mPageIndicator != null) {
                            mPageIndicator.setCurrentPage(position);
                        }
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

    }

    // 数据观察者
    private class PageDataSetObserver extends DataSetObserver {
        /**
         * Both callbacks apply the same rule: 0 or 1 items hide the indicator and stop paging, and
         * 2 or more show it and restart the 5 s timer.
         */
        @Override
        public void onChanged() {
            if (mListData != null) {
                mPageIndicator.setTotalPage(mListData.size());

                if (mListData.size() <= 1) {
                    stopAutoScroll();
                    mPageIndicator.setVisibility(View.GONE);
                } else {
                    startAutoScroll();
                    mPageIndicator.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onInvalidated() {
            if (mListData != null) {
                mPageIndicator.setTotalPage(mListData.size());

                if (mListData.size() <= 1) {
                    stopAutoScroll();
                    mPageIndicator.setVisibility(View.GONE);
                } else {
                    startAutoScroll();
                    mPageIndicator.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
