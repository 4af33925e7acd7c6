/*
 * Shows theme entries in a grid, each cell with a preview image that ImageLoaderWrapper loads
 * asynchronously, and this view serves as that loader's listener, the grid's click listener and
 * its recycler listener. The entries live in mListData: the public mutators change that list and
 * then call notifyDataSetChanged, and the inner adapter reads it back in getView. When an image
 * ratio is set, onMeasure derives one fixed cell size and getView applies it to every cell.
 * Optional fetch statistics time network image loads and report them through ThemeListListener.
 * After release() the list is null, so the list-editing methods do nothing.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavel.common.remotemodule.core.data.ThemeInfo;
import com.lantavel.common.remotemodule.core.network.ImageLoaderWrapper;
import com.lantavel.common.remotemodule.ui.R;
import com.lantavel.common.remotemodule.ui.utils.ImageFetchStats;
import com.lantavel.common.utilsmodule.CompatUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * Implements the loader callbacks so one instance handles every cell's preview image, and the
 * recycler callback so loads can be cancelled for cells that scroll away.
 */
public class ThemeListView extends GridView implements ImageLoadingListener,
        AdapterView.OnItemClickListener, AbsListView.RecyclerListener {

    private static final String TAG = ThemeListView.class.getSimpleName();

    private Context mContext = null;

    private LayoutInflater mLayoutInflater = null;

    /**
     * Cell width and height in pixels, computed in onMeasure only while mImgRatio is above zero
     * and applied by adjustItemSize; both stay 0 until the first such measure.
     */
    private int mItemWidth = 0;
    private int mItemHeight = 0;

    // 图片宽度与高度的比例
    private float mImgRatio = 0;

    private boolean mNeedShowTitle = false; // 是否需要显示图片标题

    private boolean mNeedShowInstalled = true; // 是否需要显示已安装的标记

    /**
     * Created in init and never null afterwards; it holds the background's padding, which is the
     * inset of the image inside a cell, and is empty when there is no background.
     */
    private Rect mImgBkPaddingRect = null; // 设置图片Item背景的Padding区域
    private Drawable mItemBk = null;
    private Drawable mLoadingBk = null; // 图片loading背景
    private Drawable mLoadingIcon = null; // 图片loading icon
    private Drawable mLoadErrorIcon = null; // 加载失败时候显示的图片

    /**
     * Owned by this view: setThemeInfoList copies entries into it, and release() sets it to null,
     * which is why most methods check it first.
     */
    private ArrayList<ThemeInfo> mListData = null; // 主题皮肤数据

    private ListViewAdapter mListAdapter = null; // ListView适配器

    /**
     * When set, it sees each touch event before the grid does; see onTouchEvent.
     */
    private GestureDetector mGestureDetector = null;

    // 用做统计图片下载成功率值和图片下载使用的平均时间
    private ImageFetchStats mImageFetchStats = null;

    /**
     * Receives item clicks, and image-load results when statistics are enabled.
     */
    private ThemeListListener mThemeListListener = null;

    /**
     * Both constructors end in init, which reads the XML attributes and attaches the adapter and
     * listeners.
     */
    public ThemeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    /**
     * Passes defStyle 0, so only the attributes given in the layout apply.
     */
    public ThemeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs) {
        // 读取配置信息
        if (attrs != null) {
            // A ratio of 0, the default, turns off fixed cell sizing in onMeasure and getView.
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.ThemeListView, 0, 0);
            mImgRatio = typedArray.getFloat(R.styleable.ThemeListView_listThemeRatio, 0);
            mItemBk = typedArray.getDrawable(R.styleable.ThemeListView_listItemBk);
            // Statistics exist only when the attribute is true; otherwise the two getters return
            // -99.
            boolean needFetchStats = typedArray.getBoolean(R.styleable.ThemeListView_needFetchStats,
                    false);
            if (needFetchStats) {
                mImageFetchStats = new ImageFetchStats();
            } else {
                mImageFetchStats = null;
            }
            // The TypedArray must be recycled after its values are read.
            typedArray.recycle();
        } else {
            mImgRatio = 0;
            mItemBk = null;
            mImageFetchStats = null;
        }

        // Always allocated so onMeasure and setItemBk can use it without a null check.
        mImgBkPaddingRect = new Rect();
        if (mItemBk != null) {
            mItemBk.getPadding(mImgBkPaddingRect);
        }

        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);

        // The list must exist before setAdapter, because the adapter reads it as soon as it is
        // attached.
        mListData = new ArrayList<ThemeInfo>();

        mListAdapter = new ListViewAdapter();
        setAdapter(mListAdapter);

        setSelector(R.drawable.remote_list_selector);

        setOnItemClickListener(this);

        // Lets onMovedToScrapHeap cancel image loads for cells being recycled.
        setRecyclerListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measure must run first so getMeasuredWidth and getNumColumns return
        // values for this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 每次重新测量尺寸
        if (mImgRatio > 0) {
            // 定制方式设置子项大小必须按照比例
            // 计算尺寸
            int maxWidth = getMeasuredWidth();
            // Example: width 720, padding 10 left and 10 right, 3 columns, spacing 15 gives
            // spaceWidth 30 and item width (720 - 20 - 30) / 3 = 223. With background padding of 8
            // on every side, the image is 207 wide, and at ratio 0.75 it is 276 high, so the cell
            // height is 292.
            int num = getNumColumns();
            if (maxWidth > 0 && num >= 1) {
                int spaceWidth = 0;
                // A single column has no gaps between cells, so spaceWidth stays 0.
                if (num >= 2) {
                    int spacingH = CompatUtils.gridview_getHorizontalSpacing(this);
                    spaceWidth = (num - 1) * spacingH;
                }
                mItemWidth = (getMeasuredWidth() - (getPaddingLeft() + getPaddingRight()) - spaceWidth)
                        / num;
                int imgWidth = mItemWidth - (mImgBkPaddingRect.left + mImgBkPaddingRect.right);
                // The cast truncates, so the image height is rounded down.
                int imgHeight = (int) (imgWidth / mImgRatio);

                mItemHeight = imgHeight + mImgBkPaddingRect.top + mImgBkPaddingRect.bottom;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If the gesture detector consumes the event, the grid never sees it, so it neither
        // scrolls nor clicks for that event.
        boolean result = false;
        if (mGestureDetector != null) {
            result = mGestureDetector.onTouchEvent(ev);
        }

        if (result) {
            return result;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks outside the data range, and on entries with no package name, are ignored.
        if (position >= 0 && position < mListData.size()) {
            ThemeInfo themeInfo = mListData.get(position);
            if (themeInfo.mPkgName != null && mThemeListListener != null) {
                mThemeListListener.onThemeClick(themeInfo);
            }
        }
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        // Cancels the load bound to the recycled cell's preview, so a load for the old item is
        // dropped before the cell is reused.
        ImageView itemImage = (ImageView) view.findViewById(R.id.remote_theme_list_img);
        if (itemImage != null) {
            ImageLoaderWrapper.cancelLoadTask(itemImage);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            // The placeholder is shown only when both the loading background and the loading icon
            // were given through setLoadingRes.
            if (mLoadingIcon != null && mLoadingBk != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setBackgroundDrawable(mLoadingBk);
                imageView.setImageDrawable(mLoadingIcon);

                // Clearing the tag marks the cell as not holding a loaded image, so getView will
                // post the URL again if the cell is rebound.
                imageView.setTag(null);
            }
        }

        if (mImageFetchStats != null) {
            // Only loads that do not come from the disk cache are timed. Any earlier sample for
            // the same URL is cancelled first, so the timing starts fresh.
            if (!ImageLoaderWrapper.isUrlFromDiskCache(imageUri)) {
                mImageFetchStats.cancelSample(imageUri);
                mImageFetchStats.startSample(imageUri, System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            // The error icon needs the loading background as well, in the same way as the
            // placeholder in onLoadingStarted.
            if (mLoadErrorIcon != null && mLoadingBk != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setBackgroundDrawable(mLoadingBk);
                imageView.setImageDrawable(mLoadErrorIcon);

                imageView.setTag(null);
            }
        }

        if (mImageFetchStats != null) {
            // Only URLs with an open sample are closed here. The sample is recorded as failed
            // whatever the reason, but the listener hears of the failure only when it is a network
            // error.
            if (mImageFetchStats.isSampleWaitComplete(imageUri)) {
                mImageFetchStats.completeSample(imageUri, System.currentTimeMillis(), false);

                // 只有当网络错误的时候才统计为加载图片失败
                if (ImageLoaderWrapper.isNetworkError(failReason)) {
                    if (mThemeListListener != null) {
                        mThemeListListener.onLoadImgDone(imageUri, false);
                    }
                }
            }
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            // The tag records which URL the cell now shows; getView compares against it to skip a
            // reload.
            if (loadedImage != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(loadedImage);
                imageView.setBackgroundDrawable(null);

                imageView.setTag(imageUri);
            }
        }
        if (mImageFetchStats != null) {
            // The listener hears of a success only for loads that were timed, so it is not told
            // about disk-cache hits.
            if (mImageFetchStats.isSampleWaitComplete(imageUri)) {
                mImageFetchStats.completeSample(imageUri, System.currentTimeMillis(), true);

                if (mThemeListListener != null) {
                    mThemeListListener.onLoadImgDone(imageUri, true);
                }
            }
        }
    }

    /**
     * Does nothing, so the cell keeps the placeholder set in onLoadingStarted and any timing
     * sample for the URL stays open.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    /**
     * Clears the bitmaps of the visible cells while they are still attached, then detaches the
     * adapter and drops the data, listeners and drawables. After this call the list mutators do
     * nothing and the statistics getters return -99.
     */
    public void release() {
        // 释放界面中的图片
        releaseReference();

        // 清空数据
        this.setAdapter(null);
        mListData.clear();
        mListData = null;
        mListAdapter = null;

        mLoadingBk = null;
        mLoadErrorIcon = null;
        mLoadingIcon = null;

        mImageFetchStats = null;
        mThemeListListener = null;
        mGestureDetector = null;
    }

    /**
     * Clears the preview image of each shown item.
     */
    private void releaseReference() {
        // Visits only the children currently attached; any exception raised for a child is
        // swallowed so the loop reaches the rest.
        int num = this.getChildCount();
        for (int i = 0; i < num; i++) {
            try {
                ImageView childView = (ImageView) this.getChildAt(i)
                        .findViewById(R.id.remote_theme_list_img);
                if (childView != null) {
                    childView.setImageBitmap(null);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 图片显示比例：width/height
     */
    public void setImgRatio(float ratio) {
        // requestLayout makes onMeasure recompute the cell size; a ratio of 0 or below stops
        // getView from resizing cells.
        mImgRatio = ratio;
        requestLayout();
    }

    /**
     * 主题图片的背景，其padding为图片区域的边距
     */
    public void setItemBk(Drawable itemBk) {
        mItemBk = itemBk;
        // Reset first so a null background leaves no padding from the previous one.
        mImgBkPaddingRect.setEmpty();
        if (mItemBk != null) {
            mItemBk.getPadding(mImgBkPaddingRect);
        }
        requestLayout();
    }

    /**
     * Read by the loader callbacks, so set these before images start loading; either icon shows
     * only when loadingBk is not null.
     */
    public void setLoadingRes(Drawable loadingBk, Drawable loadingIcon, Drawable loadErrorIcon) {
        mLoadingBk = loadingBk;
        mLoadingIcon = loadingIcon;
        mLoadErrorIcon = loadErrorIcon;
    }

    /**
     * Returns 0 after release().
     */
    public int getItemCount() {
        return (mListData == null) ? 0 : mListData.size();
    }

    /**
     * Copies the entries into the view's own list, replacing its contents, so later changes to the
     * caller's list are not seen; the argument must not be null.
     */
    public void setThemeInfoList(ArrayList<ThemeInfo> themeInfoList) {
        if (mListData != null) {
            mListData.clear();
            mListData.addAll(themeInfoList);

            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends without checking for duplicate package names, unlike addThemeInfo.
     */
    public void addThemeInfoList(ArrayList<ThemeInfo> themeInfoList) {
        if (themeInfoList == null || themeInfoList.isEmpty()) {
            return;
        }

        if (mListData != null) {
            mListData.addAll(themeInfoList);

            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds or updates by package name: a match is updated in place with copyFrom and keeps its
     * position, and otherwise the entry goes at the end.
     */
    public void addThemeInfo(ThemeInfo themeInfo) {
        if (themeInfo == null) {
            return;
        }

        if (mListData != null) {

            ThemeInfo existedItem = getExistedTheme(themeInfo.mPkgName);
            if (existedItem == null) {
                mListData.add(themeInfo);
            } else {
                existedItem.copyFrom(themeInfo);
            }

            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only existing entries are updated; an unknown package name leaves the list unchanged and
     * causes no refresh.
     */
    public void updateThemeInfo(ThemeInfo themeInfo) {
        if (themeInfo == null) {
            return;
        }

        if (mListData != null) {
            ThemeInfo existedItem = getExistedTheme(themeInfo.mPkgName);
            if (existedItem != null) {
                existedItem.copyFrom(themeInfo);

                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    public void clearThemeInfo() {
        if (mListData != null) {
            mListData.clear();

            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first entry with that package name.
     */
    public void removeThemeInfo(String pkgName) {
        if (pkgName == null) {
            return;
        }

        if (mListData != null) {
            ThemeInfo theme = getExistedTheme(pkgName);
            if (theme != null) {
                mListData.remove(theme);

                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The grid refreshes only when the package is found.
     */
    public void markThemeInstalled(String pkgName) {
        if (mListData != null) {
            ThemeInfo existedItem = getExistedTheme(pkgName);
            if (existedItem != null) {
                existedItem.mInstalled = true;
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Mirrors markThemeInstalled; whether the mark shows also depends on needShowInstalled.
     */
    public void markThemeUninstall(String pkgName) {

        if (mListData != null) {
            ThemeInfo existedItem = getExistedTheme(pkgName);
            if (existedItem != null) {
                existedItem.mInstalled = false;
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Every entry with a package name is reset, and each that matches is set, so a name not in the
     * list, or null, leaves no entry marked; entries without a package name keep their flag.
     */
    public void setCurrentTheme(String pkgName) {
        if (mListData != null) {
            ThemeInfo themeItem = null;
            for (int i = 0; i < mListData.size(); i++) {
                themeItem = mListData.get(i);
                if (themeItem != null && themeItem.mPkgName != null) {
                    themeItem.mUsed = false;

                    if (themeItem.mPkgName.equals(pkgName)) {
                        themeItem.mUsed = true;
                    }
                }
            }

            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取平均图片下载时间，单位：毫秒
     */
    public int getSingleImageFetchTime() {
        // -99 means statistics are disabled or were released.
        return (mImageFetchStats != null) ? mImageFetchStats.getSingleFetchTime() : -99;
    }

    /**
     * 获取平均图片下载成功率，为百分比的值，如50，表示50%
     */
    public int getImageFetchSuccessPercent() {
        return (mImageFetchStats != null) ? mImageFetchStats.getFetchSuccessPercent() : -99;
    }

    /**
     * Pass null to stop receiving callbacks.
     */
    public void setThemeListListener(ThemeListListener listener) {
        mThemeListListener = listener;
    }

    /**
     * See onTouchEvent: a detector that returns true blocks the grid's own touch handling.
     */
    public void setGestureDetector(GestureDetector gestureDetector) {
        mGestureDetector = gestureDetector;
    }

    /**
     * The refresh is skipped after release() because the adapter is gone.
     */
    public void needShowInstalled(boolean need) {
        mNeedShowInstalled = need;

        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When true, getView sets each cell's title from the entry's name; when false, the title is
     * hidden.
     */
    public void needShowTitle(boolean need) {
        mNeedShowTitle = need;

        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear search returning the first match; entries with a null package name never match, and a
     * null argument matches nothing.
     */
    public ThemeInfo getExistedTheme(String pkgName) {
        if (mListData != null) {
            ThemeInfo themeInfo = null;
            for (int i = 0; i < mListData.size(); i++) {
                themeInfo = mListData.get(i);
                if (themeInfo != null && themeInfo.mPkgName != null
                        && themeInfo.mPkgName.equals(pkgName)) {
                    return themeInfo;
                }
            }

            return null;
        }

        return null;
    }

    private boolean isThemeExisted(String pkgName) {
        ThemeInfo themeInfo = getExistedTheme(pkgName);

        return themeInfo != null;
    }

    /**
     * onThemeClick comes from onItemClick; onLoadImgDone comes only when fetch statistics are
     * enabled.
     */
    public interface ThemeListListener {
        public void onThemeClick(ThemeInfo themeInfo);

        public void onLoadImgDone(String imgUrl, boolean isSuccess);
    }

    private class ListViewAdapter extends BaseAdapter {

        public ListViewAdapter() {
        }

        @Override
        public int getCount() {
            // Returns 0 after release(), so the grid shows no cells.
            return (mListData == null) ? 0 : mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return (mListData == null) ? null : mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids change when entries are inserted or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View contentView = convertView;
            ViewHolder viewHolder = null;

            if (contentView == null) {
                // Inflated without a parent, so the root carries no layout params until the grid
                // attaches it; adjustItemSize handles that case.
                contentView = mLayoutInflater.inflate(R.layout.remote_theme_list_item, null);

                viewHolder = new ViewHolder();
                viewHolder.mIvPreview = (ImageView) contentView
                        .findViewById(R.id.remote_theme_list_img);
                viewHolder.mTvTitle = (TextView) contentView
                        .findViewById(R.id.remote_theme_list_title);
                viewHolder.mIvSelected = (ImageView) contentView
                        .findViewById(R.id.remote_theme_list_selected);
                viewHolder.mIvInstalled = (ImageView) contentView
                        .findViewById(R.id.remote_theme_list_downloaded);

                contentView.setTag(viewHolder);
            } else {
                try {
                    // A recycled view whose tag is not a ViewHolder leaves viewHolder null, and
                    // the cell is returned without binding.
                    viewHolder = (ViewHolder) contentView.getTag();
                } catch (Exception e) {
                    viewHolder = null;
                }
            }

            if (mListData != null && position >= 0 && position < mListData.size()) {
                ThemeInfo themeInfo = mListData.get(position);

                if (themeInfo != null && viewHolder != null) {
                    // With an image ratio every item is forced to the size computed in onMeasure,
                    // so all cells stay the same size regardless of their content.
                    if (mImgRatio > 0) {
                        // Applies the size from onMeasure so every cell has the same dimensions
                        // whatever its content.
                        adjustItemSize(contentView);
                    }

                    // 只有当新的item数据与原有的item数据的url不相同的时候才加载图片
                    if (viewHolder.mIvPreview != null && themeInfo.mPreviewSUrl != null) {
                        // Example: a recycled cell whose tag is URL A and that is bound to an
                        // entry with URL A posts no load; an entry with URL B posts one. The tag
                        // is set only in onLoadingComplete, so a cell still loading always
                        // reposts.
                        boolean needDownslod = true;
                        String curUrl = (String) viewHolder.mIvPreview.getTag();
                        if (curUrl != null && curUrl.equals(themeInfo.mPreviewSUrl)) {
                            needDownslod = false;
                        }

                        if (needDownslod) {
                            ImageLoaderWrapper.postDisplayTask(themeInfo.mPreviewSUrl,
                                    viewHolder.mIvPreview, ThemeListView.this, null);
                        }
                    }

                    // Each optional child view is checked for null, so a layout without that id
                    // still binds.
                    if (viewHolder.mTvTitle != null) {
                        if (mNeedShowTitle) {
                            viewHolder.mTvTitle.setText(themeInfo.mName);
                            viewHolder.mTvTitle.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.mTvTitle.setVisibility(View.GONE);
                        }
                    }

                    if (viewHolder.mIvSelected != null) {
                        viewHolder.mIvSelected.setVisibility((themeInfo.mUsed) ? View.VISIBLE
                                : View.GONE);
                    }

                    if (viewHolder.mIvInstalled != null) {

                        if (mNeedShowInstalled) {
                            viewHolder.mIvInstalled.setVisibility((themeInfo.mInstalled) ? View.VISIBLE
                                    : View.GONE);
                        } else {
                            viewHolder.mIvInstalled.setVisibility(View.GONE);
                        }
                    }

                    // Reapplied on every bind when set, since recycled cells may come back with
                    // any background.
                    if (mItemBk != null) {
                        contentView.setBackgroundDrawable(mItemBk);
                    }
                }
            }

            return contentView;
        }

        /**
         * 可以调整子项大小为设置好的值
         */
        private void adjustItemSize(View itemView) {
            // 重新设置itemView的大小
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // Existing params are changed in place; otherwise new AbsListView params are created,
            // since the grid needs its own params type.
            if (lp != null) {
                lp.width = mItemWidth;
                lp.height = mItemHeight;
            } else {
                lp = new AbsListView.LayoutParams(mItemWidth, mItemHeight);
            }

            itemView.setLayoutParams(lp);
        }

        /**
         * Caches the child lookups per inflated cell; any field is null when the layout lacks that
         * id.
         */
        private class ViewHolder {

            ImageView mIvPreview;

            TextView mTvTitle;

            ImageView mIvSelected;

            ImageView mIvInstalled;
        }
    }
}
