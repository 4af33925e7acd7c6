/*
 * Runs a theme gallery screen: a paged grid of remote themes, a swiping poster strip of suggested
 * apps that always begins with a local poster, three buttons that open a rating dialog, and an
 * optional exit-ad dialog on back. onCreate calls initData, initView and initOnlineConfig in that
 * order. The last of these reads online keys derived from the package name, builds the request
 * URLs and fires the first theme and suggestion requests. Results come back through the
 * RemoteInteractor listener callbacks, routed by comparing the URL with mGetThemeListUrl or
 * mGetSuggestListUrl. Subclasses supply the local poster resource, the theme name and icon, and
 * what a poster or theme click does.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.inbuymodule.AppExitAds;
import com.android.common.inbuymodule.UpdateVersion;
import com.android.volley.VolleyError;
import com.lantavel.common.remotemodule.core.data.RemotePkgInfo;
import com.lantavel.common.remotemodule.core.data.ThemeInfo;
import com.lantavel.common.remotemodule.core.network.ImageLoaderWrapper;
import com.lantavel.common.remotemodule.core.network.RemoteInteractor;
import com.lantavel.common.remotemodule.core.network.RemoteRawDecoder;
import com.lantavel.common.remotemodule.core.network.RemoteUrlFactory;
import com.lantavel.common.remotemodule.core.utils.Utils;
import com.lantavel.common.remotemodule.ui.R;
import com.lantavel.common.remotemodule.ui.utils.StatsUtils;
import com.lantavel.common.utilsmodule.AppUtils;
import com.lantavel.yhadsmodule.YhAdsEntry;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The activity registers itself as the RemoteInteractor listener, the click listener of its
 * buttons, the poster listener and the theme list listener, so all user and network events arrive
 * through the overridden callbacks below.
 */
public abstract class AbsThemeActivity extends Activity implements RemoteInteractor.RemoteResponseListener,
        View.OnClickListener, SuggestPosterAdapter.PosterClickListener, ThemeListView.ThemeListListener {
    
    private static final String TAG = AbsThemeActivity.class.getSimpleName();
    
    /**
     * States accepted by switchUI; any other value takes the same path as UI_WTIH_DATA through its
     * default branch.
     */
    private static final int UI_WTIH_DATA = 0;
    private static final int UI_LOADING = 1;
    private static final int UI_NO_DATA = 2;
    
    /**
     * Online keys are these prefixes plus the last segment of the package name, e.g. package
     * "a.b.ocean" gives "theme-id-ocean".
     */
    private static final String ONLINE_THEME_ID_PREFIX = "theme-id-";
    private static final String ONLINE_SUGGEST_PKG_PREFIX = "theme-suggest-apk-"; // 输入法下面友情推荐的apk
    private static final String ONLINE_ADS_ID_PREFIX = "publish-exitbanner-adsid-"; // 退出对话框广告id的在线参数前缀
    private static final String NO_ADS = "noads"; // 配置为noads时关闭退出对话框广告
    
    // 用来获取在AndroidManifest的meta-data组件
    protected static final String KEY_THEME_ID = "THEME_APPID"; // 主题礼包的app id
    /**
     * Meta-data names read only when the matching online value is missing or empty.
     */
    protected static final String KEY_ADS_ID = "THEME_ADSID"; // 退出对话框广告位id
    
    /**
     * Passed to ImageLoaderWrapper.init together with the 1024x1024 cache size limits below.
     */
    private static final int MEMORY_CACHE_SIZE = 15 * 1024 * 1024; // 内存缓存大小（bytes）
    private static final int MAX_CACHE_W = 1024; // 加载图片的缓存尺寸
    private static final int MAX_CACHE_H = 1024; // 加载图片的缓存尺寸
    private static final Bitmap.Config IMG_CONFIG = Bitmap.Config.RGB_565; // 加载图片的颜色配置
    
    /**
     * Ads are loaded this many milliseconds after initView posts MSG_LOAD_ADS.
     */
    private static final long DELAY_LOAD_ADS = 500; // 延迟加载广告的延时
    private static final int MSG_LOAD_ADS = 100; // 加载广告
    
    /**
     * Starting value of mSuggestPkg; initOnlineConfig replaces it when the online key has a
     * non-empty value.
     */
    protected static final String DEFAULT_KEYBOARD_PKG = "com.crazystudio.emoji.kitkat"; // 默认推荐的键盘
    
    /**
     * Extra suggestion requests allowed after failures; the counter is reset only in initData and
     * onRestart, not after a success.
     */
    private static final int SUGGEST_RETRY_COUNT = 3;  // 获取推荐信息的重试次数
    
    protected String mPkgName = null;
    protected String mSuggestPkg = null; // Keyboard包名
    /**
     * Scratch buffer shared by both debug dump methods; each of them empties it before appending.
     */
    private StringBuffer mBuffer = null;
    
    /**
     * Both URLs double as keys: onResponse and onErrorResponse compare an incoming URL with them,
     * so a reply for any other URL is ignored.
     */
    private String mGetThemeListUrl = null;
    private String mGetSuggestListUrl = null;
    
    private Drawable mLoadingIcon = null;
    private Drawable mLoadErrorIcon = null;
    private Drawable mLoadingBk = null;
    
    private String mAppId = null;
    /**
     * Overwritten from an integer resource in initData and sent as the page size in every theme
     * URL.
     */
    private int mPageItemNum = 9;  // page的item数量
    /**
     * 0 means nothing requested yet; nextPage increments before building the URL, so the first
     * request asks for page 1.
     */
    private int mCurrentPage = 0;
    
    // 默认的留言数目、点赞数以及评分信息
    private int mCommentNum = 0;
    private int mLikeNum = 0;
    private float mRateNum = 0.0f;
    
    /**
     * Counts retries of the suggestion request; compared with SUGGEST_RETRY_COUNT in
     * onErrorResponse.
     */
    private int mSuggestRetryCount = 0;
    
    // 用来保存本机海报的信息
    private RemotePkgInfo mLocalPosterInfo = null;
    
    /**
     * mSuggestBuffer is a scratch list for decoding one response; mSuggestInfoList keeps the local
     * poster at index 0, so a size above 1 means remote suggestions were added.
     */
    private ArrayList<RemotePkgInfo> mSuggestBuffer = null;
    private ArrayList<RemotePkgInfo> mSuggestInfoList = null;
    private ArrayList<ThemeInfo> mThemeInfoList = null;
    
    private YhAdsEntry mAdsEntry = null;
    private Menu mMenu = null;
    private Handler mUIHandler = null;
    private String mAdsId = null; // 退出对话框广告id
    private AppExitAds mAppExitAds = null; // 退出对话框广告
    /**
     * Built only when exit ads are enabled; on click it dismisses the dialog and finishes the
     * activity.
     */
    private DialogInterface.OnClickListener mAdsCloseListener = null;
    
    private TextView mBtnComment = null;
    private TextView mBtnLike = null;
    private TextView mBtnRate = null;
    private Button mBtnPosterAction = null;
    private View mIvRefersh = null;
    private SuggestPoster mSuggestPoster = null;
    private ThemeListView mThemeListView = null;
    private View mNoDataView = null;
    
    /**
     * Created in initView and never cleared, so onPause can call it without a null check.
     */
    private RateDialog mRateDlg = null; // 评分对话框
    
    private String mStrFetchThemeError;
    
    private ObjectAnimator mAnimRefersh = null;
    
    /**
     * Hooks a subclass must fill: the resource for the first poster, handling for poster and theme
     * clicks, and the name and icon shown in the rating dialog.
     */
    protected abstract String getLocalPosterRes();
    protected abstract void posterClickImpl(String data);
    protected abstract void themeClickImpl(ThemeInfo themeInfo);
    protected abstract String getThemeName();
    protected abstract Drawable getThemeIcon();
    
    /**
     * 主题图片加载完成或者失败
     * 
     */
    protected void themeImgLoadDone(boolean loadSuccess) {
        // Called once for each theme image from onLoadImgDone and records a fetch stats event with
        // the success flag; a subclass may override it.
        StatsUtils.postFetchStatsEvent(this, StatsUtils.EVENT_FETCH_THEME_LIST,
                StatsUtils.KEY_FETCH_STATUS, loadSuccess);
    }
    
    /**
     * 统计完成一个图片加载的时间
     * 
     * @return 负数代表时间不正常
     */
    protected final int getSingleImageFetchTime() {
        // -99 marks that initView has not yet created the list view.
        return (mThemeListView == null ? -99 : mThemeListView.getSingleImageFetchTime());
    }
    
    /**
     * 配置ThemeListView相关参数
     * 
     * @param ratio 主题图片显示比例：height/width
     * @param itemBk 主题图片背景
     */
    protected final void configGridView(float ratio, Drawable itemBk) {
        // The list view is null before initView, in which case the call has no effect.
        if (mThemeListView != null) {
            mThemeListView.setImgRatio(ratio); // 配置图片的装载比例：height/width
            mThemeListView.setItemBk(itemBk); // 显示主题图片区域的背景
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 减少一层背景Drawable，减轻GPU负担
        this.getWindow().setBackgroundDrawable(null);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.remote_activity_theme);
        
        // 默认推荐的键盘包名
        mSuggestPkg = DEFAULT_KEYBOARD_PKG;
        
        // The order matters: initData creates mUIHandler, the lists and drawables that initView
        // uses, and initOnlineConfig runs last because it edits mLocalPosterInfo and its first
        // fetch calls switchUI on views from initView.
        initData();
        initView();
        initOnlineConfig();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = this.getMenuInflater();
        // Keeps the menu reference; items are handled in onMenuItemSelected.
        inflater.inflate(R.menu.remote_menu_theme, menu);
        mMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean showGif = false;
        
        // Returns true only when the gift item is tapped and mAdsEntry exists; during the first
        // 500 ms mAdsEntry is still null, so the tap returns false, and other items also return
        // false without calling super.
        if (R.id.menu_gift == item.getItemId()) {
            if (mAdsEntry != null) {
                mAdsEntry.onClickAds();
                showGif = true;
                StatsUtils.postBtnClickEvent(this, StatsUtils.LABEL_GIFT);
            }
        }
        
        return showGif;
    }
    
    /** 初始化数据 */
    private void initData() {
        // Used to derive the online keys and to drop this app from the suggestion list.
        mPkgName = this.getPackageName();
        
        // 初始化一些UI资源信息
        Resources res = getResources();
        mLoadingIcon = res.getDrawable(R.drawable.remote_ic_loading);
        mLoadErrorIcon = res.getDrawable(R.drawable.remote_ic_load_error);
        mLoadingBk = res.getDrawable(R.drawable.remote_theme_image_loading_bk);
        // The page size and the default counts come from resources so each theme app can set its
        // own values.
        mPageItemNum = res.getInteger(R.integer.remote_theme_page_item_num);  // page的item数量
        mCommentNum = res.getInteger(R.integer.remote_theme_default_comment);
        mLikeNum = res.getInteger(R.integer.remote_theme_default_like);
        // 需要配置float值类型，只能从配置文件中获取
        TypedValue outValue = new TypedValue();
        // The dimen resource is read as a raw TypedValue with references resolved, so a plain
        // float can be stored there.
        res.getValue(R.dimen.remote_theme_default_rate, outValue, true);
        mRateNum = outValue.getFloat();
        mStrFetchThemeError = res.getString(R.string.remote_fetch_theme_error);
        
        mSuggestRetryCount = 0;
        // Stays 0 here because nextPage increments before use.
        mCurrentPage = 0; // 切记：需要加1
        mThemeInfoList = new ArrayList<ThemeInfo>();
        mSuggestBuffer = new ArrayList<RemotePkgInfo>();
        mSuggestInfoList = new ArrayList<RemotePkgInfo>();
        // The local poster holds mSuggestPkg as its data and is added first, so it is at index 0
        // of the list handed to the poster view.
        mLocalPosterInfo = new RemotePkgInfo(getLocalPosterRes(), null, mSuggestPkg);
        mSuggestInfoList.add(mLocalPosterInfo);
        
        mBuffer = new StringBuffer();
        
        // FadeInBitmapDisplayer(500) fades each loaded image in over 500 ms.
        ImageLoaderWrapper.init(this, MEMORY_CACHE_SIZE, MAX_CACHE_W, MAX_CACHE_H,
                104857600, "/.remote/cache/",
                IMG_CONFIG, new FadeInBitmapDisplayer(500), null, null, null);
        
        // Registered here, removed in onStop and added again in onRestart, so responses are not
        // delivered while the activity is stopped.
        RemoteInteractor.getInstance(this).addListener(this);
        
        initHandler();
    }
    
    /** 初始化Handler */
    private void initHandler() {
        // Bound to the main looper, so initAds runs on the UI thread; returns true only for
        // MSG_LOAD_ADS.
        mUIHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                boolean ret = false;
                switch (msg.what) {
                    case MSG_LOAD_ADS:
                        // 延迟加载广告
                        initAds();
                        ret = true;
                        break;
                    default:
                        break;
                }
                
                return ret;
            }
        });
    }
    
    /** 初始化广告和菜单 */
    private void initAds() {
        // Runs after the delay, by which time initOnlineConfig has already run inside onCreate, so
        // setDefaultPkg below gets any online value of mSuggestPkg.
        mAdsEntry = new YhAdsEntry();
        mAdsEntry.setPosition("setting");  // 位置名称
        mAdsEntry.initYhAds(this, 632, 820, ""); // 2个宽、高，1个渠道空
        mAdsEntry.setDefaultPkg(mSuggestPkg); // 默认推荐的键盘包名
    }
    
    /** 初始化UI */
    private void initView() {

        // Every view field is bound here; code below assumes they are non-null after onCreate.
        mBtnComment = (TextView) this.findViewById(R.id.remote_theme_btn_comment);
        mBtnLike = (TextView) this.findViewById(R.id.remote_theme_btn_like);
        mBtnRate = (TextView) this.findViewById(R.id.remote_theme_btn_rate);
        mBtnPosterAction = (Button) this.findViewById(R.id.remote_theme_btn_poster_action);
        mIvRefersh = this.findViewById(R.id.remote_theme_title_bar_refresh);
        mNoDataView = this.findViewById(R.id.remote_theme_iv_no_data);
        mSuggestPoster = (SuggestPoster) this.findViewById(R.id.remote_suggest_poster);
        mThemeListView = (ThemeListView) this.findViewById(R.id.remote_theme_list);
       
        // 配置loading图片和出错情况下的图片
        mThemeListView.setLoadingRes(mLoadingBk, mLoadingIcon, mLoadErrorIcon);
        mSuggestPoster.setLoadingRes(mLoadingBk, mLoadingIcon, mLoadErrorIcon);
        mSuggestPoster.setIndicatorDrawable(
                getResources().getDrawable(R.drawable.remote_suggest_poster_indicator_normal),
                getResources().getDrawable(R.drawable.remote_suggest_poster_indicator_selected));
        
        // Sets both listeners before the first fetch so list and poster callbacks are not missed.
        mThemeListView.setThemeListListener(this);
        mSuggestPoster.setPosterClickListener(this);
        mSuggestPoster.addSuggestInfo(mSuggestInfoList);
        
        // One full turn per second repeated without end; started in switchUI(UI_LOADING) and
        // cancelled in the other states.
        mAnimRefersh = ObjectAnimator.ofFloat(mIvRefersh, "rotation", 0f, 360f);
        mAnimRefersh.setDuration(1000);
        mAnimRefersh.setRepeatCount(ObjectAnimator.INFINITE);
        mAnimRefersh.setRepeatMode(ObjectAnimator.RESTART);
        
        // Shows the resource defaults; "%.1f" rounds half up, e.g. 4.25 shows as "4.3", and uses
        // the default locale, so the separator may be a comma.
        mBtnComment.setText(String.format("%d", mCommentNum));
        mBtnLike.setText(String.format("%d", mLikeNum));
        mBtnRate.setText(String.format("%.1f", mRateNum));
        
        mBtnComment.setOnClickListener(this);
        mBtnLike.setOnClickListener(this);
        mBtnRate.setOnClickListener(this);
        mBtnPosterAction.setOnClickListener(this);
        mIvRefersh.setOnClickListener(this);
        
        // The rating dialog gets the subclass icon and name once, here.
        mRateDlg = new RateDialog(this);
        mRateDlg.setRes(getThemeIcon(), getThemeName());
        
        // Delays the ad setup so it does not slow the first frame; the handler then calls initAds.
        mUIHandler.sendEmptyMessageDelayed(MSG_LOAD_ADS, DELAY_LOAD_ADS);
    }
    
    /** 初始化线上配置信息 */
    private void initOnlineConfig() {
        // Refreshes the online parameters before the keys below are read.
        MobclickAgent.updateOnlineConfig(this);
        
        String onlineThemeIdKey = null;
        String onlineSuggestPkgKey = null;
        String onlineAdsIdKey = null;
        String onlineValue = null;
        String pkgPrefix = null;
        
        if (mPkgName != null) {
            // Takes the text after the last dot, e.g. "com.x.ocean" gives "ocean"; with no dot
            // pkgPrefix stays null and each key ends in "null".
            int index = mPkgName.lastIndexOf(".");
            if (index > -1 && index < mPkgName.length()) {
                pkgPrefix = mPkgName.substring(index + 1, mPkgName.length());
            }
        }
        
        onlineThemeIdKey = ONLINE_THEME_ID_PREFIX + pkgPrefix;
        onlineSuggestPkgKey = ONLINE_SUGGEST_PKG_PREFIX + pkgPrefix;
        onlineAdsIdKey = ONLINE_ADS_ID_PREFIX + pkgPrefix;
        
        // 获取推荐的Keyboard包名
        onlineValue = UpdateVersion.getOnlineKeyValue(this, onlineSuggestPkgKey);
        // Also updates the local poster so the poster action button opens the online package.
        if (onlineValue != null && !TextUtils.isEmpty(onlineValue)) {
            mSuggestPkg = onlineValue; // 推荐的Keyboard包名
            mLocalPosterInfo.mData = mSuggestPkg;
        }
        
        // 获取主题礼包的app id
        onlineValue = UpdateVersion.getOnlineKeyValue(this, onlineThemeIdKey);
        if (onlineValue != null && !TextUtils.isEmpty(onlineValue)) {
            mAppId = onlineValue; // 主题礼包的app id
        } else {
            // The online value wins; otherwise the manifest meta-data is used with "default" as
            // its fallback.
            mAppId = AppUtils.getValueFromMetaData(this, KEY_THEME_ID, "default");
        }
        Log.d(TAG, "appid is: " + mAppId);
        
        // 退出对话框广告id
        onlineValue = UpdateVersion.getOnlineKeyValue(this, onlineAdsIdKey);
        if (onlineValue != null && !TextUtils.isEmpty(onlineValue)) {
            mAdsId = onlineValue;
        } else {
            mAdsId = AppUtils.getValueFromMetaData(this, KEY_ADS_ID, NO_ADS);
        }
        Log.d(TAG, "adsid is: " + mAdsId);
        
        // Exit ads are built only when the id is non-empty and not "noads"; otherwise mAppExitAds
        // stays null and back presses behave as usual.
        if (mAdsId != null && !TextUtils.isEmpty(mAdsId) && !NO_ADS.equals(mAdsId)) {
            // 退出对话框广告
            mAppExitAds = new AppExitAds(mAdsId);
            // 退出对话框
            mAdsCloseListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    AbsThemeActivity.this.finish();
                }
            };
        }
        
        // 获取推荐广告列表请求（调用一次）
        mGetSuggestListUrl = RemoteUrlFactory.assembleGetAdsListUrl(mAppId);
        // The suggestion URL is built once and reused; onRefershClick then builds the page-1 theme
        // URL and sends the first theme request.
        onRefershClick();
        
        // 获取推荐apk的类别
        postFetchSuggestData();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if (mAppExitAds != null) {
            mAppExitAds.onPause();
        }
        // Closes the rating dialog so it is not left open while the activity is paused.
        if (mRateDlg.isShowing()) {
            mRateDlg.dismiss();
        }
        
        // Auto-scroll is restarted in onResume only when remote posters exist.
        mSuggestPoster.stopAutoScroll();
        
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (mAppExitAds != null) {
            mAppExitAds.loadAdView(this);
            mAppExitAds.onResume();
        }
        
        // Only the local poster means there is nothing to scroll.
        if (mSuggestInfoList.size() > 1) {
            mSuggestPoster.startAutoScroll();
        }
        
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        
        // 在停止的时候取消请求
        RemoteInteractor.getInstance(this).cancelRequest(mGetSuggestListUrl);
        RemoteInteractor.getInstance(this).cancelRequest(mGetThemeListUrl);
        RemoteInteractor.getInstance(this).removeListener(this);
        
        ImageLoaderWrapper.pauseImageLoader();
    }
    
    /**
     * Resets the retry counter so a restart gets three fresh suggestion retries.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        
        mSuggestRetryCount = 0;  // 重试次数清零
        
        // 如果有数据，就不再获取；停止时被取消的刷新（刷新按钮仍不可用）需要重新获取
        if (mSuggestInfoList.size() <= 1) {
            postFetchSuggestData(); // 获取推荐apk的类别
        }
        // A disabled refresh button means a theme fetch was cancelled in onStop;
        // postFetchThemeData resends the same page URL without moving to the next page.
        if (mThemeInfoList.isEmpty() || !mIvRefersh.isEnabled()) {
            postFetchThemeData();
        }
        
        RemoteInteractor.getInstance(this).addListener(this);
        ImageLoaderWrapper.resumeImageLoader();
    }
    
    @Override
    protected void onDestroy() {
        // Frees the ad view, calls release on the shared interactor and image loader, and empties
        // every list and view that holds fetched data.
        super.onDestroy();
        if (mAppExitAds != null) {
            mAppExitAds.onDestroy();
            mAppExitAds = null;
            mAdsCloseListener = null;
        }
        RemoteInteractor.getInstance(this).release();
        ImageLoaderWrapper.release();
       
        // 清空缓存的数据
        mSuggestBuffer.clear();
        mSuggestInfoList.clear();
        mThemeInfoList.clear();
        
        mSuggestPoster.clearSuggestInfo();
        mThemeListView.clearThemeInfo();
    }
    

    /**
     * Comment, like and rate all open the same rating dialog and differ only in the stats label
     * sent.
     */
    @Override
    public void onClick(View v) {
        
        if (v.equals(mIvRefersh)) {
            onRefershClick();
            StatsUtils.postBtnClickEvent(this, StatsUtils.LABEL_REFRESH);
        } else if (v.equals(mBtnComment)) {
            onRateClick();
            StatsUtils.postBtnClickEvent(this, StatsUtils.LABEL_COMMENT);
        } else if (v.equals(mBtnLike)) {
            onRateClick();
            StatsUtils.postBtnClickEvent(this, StatsUtils.LABEL_LIKE);
        } else if (v.equals(mBtnRate)) {
            onRateClick();
            StatsUtils.postBtnClickEvent(this, StatsUtils.LABEL_RATE);
        } else if (v.equals(mBtnPosterAction)) {
            onPosterActionClick();
            StatsUtils.postBtnClickEvent(this, StatsUtils.LABEL_APPLY);
        }
    }
    
    /**
     * showAds returns false when no ad dialog was shown; then the normal back handling closes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        // 退出广告已加载时显示退出对话框，否则照常退出
        if (mAppExitAds == null || !mAppExitAds.showAds(this, mAdsCloseListener)) {
            super.onBackPressed();
        }
    }
    
    @Override
    public void onPosterClick(String data) {
        posterClickImpl(data);
    }
    
    /**
     * Uses the local poster's data, which is mSuggestPkg, possibly replaced by the online value.
     */
    private void onPosterActionClick() {
        if (mLocalPosterInfo != null) {
            posterClickImpl(mLocalPosterInfo.mData);
        }
    }
    
    @Override
    public void onThemeClick(ThemeInfo themeInfo) {
        themeClickImpl(themeInfo);
    }
    
    /**
     * Forwards each image result to themeImgLoadDone so subclasses can override the stats.
     */
    @Override
    public void onLoadImgDone(String imgUrl, boolean success) {
        themeImgLoadDone(success);
    }
    
    /** 刷新主题列表数据 */
    private void onRefershClick() {
        // With no app id no URL is built, so the UI is left as it is.
        if (mAppId == null)  {
            // app id 为空，就直接退出
            Log.d(TAG, "app id is null, can't fetch data !!");
        } else {
            switchUI(UI_LOADING);
            // The pending request is cancelled with the old URL before nextPage replaces it, so
            // each refresh shows the next page, e.g. page 2 becomes page 3.
            RemoteInteractor.getInstance(this).cancelRequest(mGetThemeListUrl);
            nextPage();
            RemoteInteractor.getInstance(this).postGetJsonObjectRequest(mGetThemeListUrl, true, true);
        }
    }
    
    private void onRateClick() {
        mRateDlg.show();
    }
    
    /** 获取下一页数据 */
    private void nextPage() {
        mCurrentPage++;
        mGetThemeListUrl = RemoteUrlFactory
                .assembleGetThemeListUrl(mAppId, mCurrentPage, mPageItemNum);
    }
    
    /** 获取推荐广告信息 */
    private void postFetchSuggestData() {
        // Cancels first so at most one suggestion request is pending.
        RemoteInteractor.getInstance(this).cancelRequest(mGetSuggestListUrl);
        RemoteInteractor.getInstance(this).postGetJsonObjectRequest(mGetSuggestListUrl, true, true);
    }
    
    /** 获取主题信息 */
    private void postFetchThemeData() {
        // Resends the current page without advancing it.
        RemoteInteractor.getInstance(this).cancelRequest(mGetThemeListUrl);
        RemoteInteractor.getInstance(this).postGetJsonObjectRequest(mGetThemeListUrl, true, true);
    }
    
    @Override
    public void onResponse(String url, Object response) {
        // A failed cast leaves data null, and null is still passed to the decoder; a reply for an
        // older page URL matches neither branch and is dropped.
        if (mGetThemeListUrl.equals(url)) {
            JSONObject data = null;
            try {
                data = (JSONObject) response;
            } catch (Exception e) {
                e.printStackTrace();
            }
            onGetThemeDataResponse(data);
            StatsUtils.postFetchStatsEvent(this, StatsUtils.EVENT_FETCH_THEME_LIST,
                    StatsUtils.KEY_FETCH_STATUS, true);
        } else if (mGetSuggestListUrl.equals(url)) {
            JSONObject data = null;
            try {
                data = (JSONObject) response;
            } catch (Exception e) {
                e.printStackTrace();
            }
            onGetSuggestDataResponse(data);
        } 
    }

    /**
     * Cached replies are ignored; only network replies update the screen.
     */
    @Override
    public void onCacheResponse(String url, Object response) {
    }
    
    /**
     * Builds a debug log line and a toast text, e.g. a Volley error without a network response
     * gives the error text plus its class name and "error code unkown".
     */
    @Override
    public void onErrorResponse(String url, VolleyError error) {
        // Volley请求错误信息，调试所用
        String str = null;
        String errTip = mStrFetchThemeError;
        
        str = "get request url: " + url + " error: ";
        if (error == null) {
            // error为null，直接显示unkown字符串
            str = str + " unkown";
            errTip = errTip + " unkown";
        } else {
            if (error.networkResponse == null) {
                str = str + error.getClass().getSimpleName() + " status code null";
                errTip = errTip + error.getClass().getSimpleName() + " error code unkown";
            } else {
                str = str + error.getClass().getSimpleName()
                        + " status code: " + error.networkResponse.statusCode;
                errTip = errTip + error.getClass().getSimpleName()
                        + " error code: " + error.networkResponse.statusCode;
            }
        }
        
        if (Utils.isDebugBuild()) {
            Log.d(TAG, str);
        }
        
        // A failed theme page steps back one page, so the next refresh asks for it again: a
        // failure on page 3 sets 2, and nextPage sends 3 again. Page 1 stays 1, so the next
        // refresh asks for page 2.
        if (mGetThemeListUrl.equals(url)) {
            showTip(errTip);
            if (mCurrentPage > 1) {
                --mCurrentPage;
            }
            switchUI(UI_NO_DATA);
            
            StatsUtils.postFetchStatsEvent(this, StatsUtils.EVENT_FETCH_THEME_LIST,
                    StatsUtils.KEY_FETCH_STATUS, false);
        } else if (mGetSuggestListUrl.equals(url)) {
            // Retries at once, up to three times; after that the strip keeps only what it already
            // has.
            if (mSuggestRetryCount < SUGGEST_RETRY_COUNT) {
                mSuggestRetryCount++;
                Log.d(TAG, "retry No." + mSuggestRetryCount + " to fetch suggest info !!");
                postFetchSuggestData();
            }
        } 
    }
    
    /** Network相关处理方法 */
    
    /** 处理网络请求主题数据 */
    private void onGetThemeDataResponse(JSONObject response) {
        
        // 将列表清空
        mThemeInfoList.clear();
        
        // 解析json数据
        RemoteRawDecoder.decodeThemeListRaw(mThemeInfoList, response);
        
        // 是否有数据
        if (mThemeInfoList.isEmpty()) {
            // 非第一页没有数据时，回到第一页重新获取
            if (1 != mCurrentPage) {
                // An empty page past the first resets to page 1 and requests again; an empty page
                // 1 ends in UI_NO_DATA, so this does not loop.
                Log.i(TAG, "fetch theme page is empty, current page=" + mCurrentPage
                        + ", may be is not data, set page to 0, and re-fetch");
                mCurrentPage = 0;
                nextPage();
                RemoteInteractor.getInstance(this)
                        .postGetJsonObjectRequest(mGetThemeListUrl, true, true);
            } else {
                switchUI(UI_NO_DATA);
            }
        } else {
            Log.i(TAG, "fetch done, current page=" + mCurrentPage);

            // Reorders the decoded list before it is shown.
            ThemeListPolicy.sort(this, mThemeInfoList);

            showThemeInfoResult();
            
            // The view gets the list only once it is non-empty; an empty result never reaches it
            // here.
            mThemeListView.setThemeInfoList(mThemeInfoList);
            switchUI(UI_WTIH_DATA);
        }
    }
    
    /** 处理网络获取推荐广告消息 */
    private void onGetSuggestDataResponse(JSONObject response) {
        
        // Decodes into the scratch buffer so filtering happens before anything reaches the shown
        // list.
        RemoteRawDecoder.decodeRemoteListRaw(mSuggestBuffer, response);
        
        // 需要将当前的apk过滤剔除
        ThemeListPolicy.excludeSuggestPkg(this, mSuggestBuffer, mPkgName);
        
        // 是否有数据
        if (!mSuggestBuffer.isEmpty()) {
            // Appended after the local poster, so index 0 stays the local entry.
            mSuggestInfoList.addAll(mSuggestBuffer);
            mSuggestPoster.addSuggestInfo(mSuggestBuffer);
        } else {
            Log.i(TAG, "get suggest data is empty !!");
        }
        
        // Cleared so the next decode starts empty.
        mSuggestBuffer.clear(); // 清空
        
        showSuggestInfoResult();
    }
    
    private void showTip(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * UI_LOADING disables refresh and spins the icon but leaves the list visible; the other states
     * enable refresh and stop the spin.
     */
    private void switchUI(int stateId) {
        switch (stateId) {
            case UI_LOADING:
                mIvRefersh.setEnabled(false);
                mAnimRefersh.start();
                mNoDataView.setVisibility(View.GONE);
                break;
            case UI_NO_DATA:
                mIvRefersh.setEnabled(true);
                mAnimRefersh.cancel();
                // Resets the refresh icon's rotation, and with it the animation's start value,
                // after cancelling.
                mIvRefersh.setRotation(0f);
                mAnimRefersh.setupStartValues();
                // If earlier themes remain, a failure keeps them shown instead of the no-data
                // view.
                if (mThemeInfoList.isEmpty()) {
                    mNoDataView.setVisibility(View.VISIBLE);
                    mThemeListView.setVisibility(View.GONE);
                } else {
                    mNoDataView.setVisibility(View.GONE);
                    mThemeListView.setVisibility(View.VISIBLE);
                }
                break;
            // Unlike UI_NO_DATA, this branch does not reset the icon rotation after cancelling.
            case UI_WTIH_DATA:
            default:
                mIvRefersh.setEnabled(true);
                mAnimRefersh.cancel();
                mNoDataView.setVisibility(View.GONE);
                mThemeListView.setVisibility(View.VISIBLE);
                break;
        }
    }
    
    /** 调试所用，输出获取的数据 */
    private void showThemeInfoResult() {
        // Runs only in debug builds; numbers each entry by its list index.
        if (Utils.isDebugBuild()) {
            mBuffer.delete(0, mBuffer.length());
            ThemeInfo remoteInfo = null;
            
            for (int index = 0; index < mThemeInfoList.size(); ++index) {
                remoteInfo = mThemeInfoList.get(index);
                if (remoteInfo != null) {
                    mBuffer.append("\nNo." + index + ": \n");
                    mBuffer.append(remoteInfo.toString());
                }
            }
            Log.d(TAG, mBuffer.toString());
        }
    }
    
    /** 调试所用，输出获取的数据 */
    private void showSuggestInfoResult() {
        // Same dump for suggestions; index 0 is the local poster.
        if (Utils.isDebugBuild()) {
            mBuffer.delete(0, mBuffer.length());
            RemotePkgInfo remoteInfo = null;
            
            for (int index = 0; index < mSuggestInfoList.size(); ++index) {
                remoteInfo = mSuggestInfoList.get(index);
                if (remoteInfo != null) {
                    mBuffer.append("\nNo." + index + ": \n");
                    mBuffer.append(remoteInfo.toString());
                }
            }
            Log.d(TAG, mBuffer.toString());
        }
    }
}
