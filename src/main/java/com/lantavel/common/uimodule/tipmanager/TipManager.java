/*
 * Keeps a process-wide registry of tip views attached to host views, and uses SharedPreferences
 * records to decide whether each tip should appear. addTipView asks needTip, which shows a tip
 * when no click record exists, when the app version code has risen since the last click (only if
 * tipWhenUpdate is set), or when the given online state differs from the recorded one.
 * clickTipView records the click and then removes the view. Listeners hear isAdd true on add and
 * false on removal. release tears everything down and clears the singleton; until getInstance
 * builds a new one, the public methods on the old instance do nothing.
 */
package com.lantavel.common.uimodule.tipmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 提示管理器（类单例，线程同步）
 * 
 */
public class TipManager
{
	private static final String TAG = TipManager.class.getSimpleName();

	private static final String SAVE_FILE_NAME = "tip_manager"; // 保存文件名
	private static final String KEY_NAME_PREFIX = "key_"; // 用于保存标记已经点击了，避免下次再提示
	private static final String KEY_VER_PREFIX = "key_ver_"; // 用于保存上次点击时的版本码
	private static final String KEY_ONLINE_PREFIX = "key_online_"; // 用于保存上次点击时的在线状态

	private static TipManager sInstance = null; // 类实例

	private Context mContext = null;
	private SharedPreferences mPref = null; // 保存点击数据
	private int mCurVerCode = 0; // 当前apk版本码
	/**
	 * The key is the saveName, which is also the suffix of every preference key for that tip.
	 */
	private HashMap<String, TipItem> mTipItems = null; // 提示项集合<保存名称-提示项>（注：保存名称即为标识名）
	private ArrayList<TipStateListener> mTipStateListeners = null; // 提示状态改变通知器

	/**
	 * 提示项数据
	 */
	private class TipItem
	{
		public String mSaveName; // 保存名称
		public boolean mTipWhenUpdate; // 更新时，是否显示提示
		public String mOnlineState; // 在线状态
		public LayoutTipView mTipView; // 提示view

		public TipItem(Context context, View hostView, String saveName, boolean tipWhenUpdate, Drawable drTip,
				String onlineState)
		{
			mSaveName = saveName;
			mTipWhenUpdate = tipWhenUpdate;
			mTipView = new LayoutTipView(context, hostView, drTip);
			mOnlineState = onlineState;
		}
	}

	/**
	 * 提示项状态改变监听器
	 */
	public interface TipStateListener
	{
		void onTipStateChange(String saveName, boolean isAdd);
	}

	/***
	 * 构造方法
	 * 
	 * @param context
	 */
	private TipManager(Context context)
	{
		// The application context is kept so the singleton does not hold on to an Activity.
		mContext = context.getApplicationContext();
		mPref = mContext.getSharedPreferences(SAVE_FILE_NAME, Context.MODE_PRIVATE);
		mCurVerCode = getCurVerCode(mContext);
		mTipItems = new HashMap<String, TipItem>();
		mTipStateListeners = new ArrayList<TipStateListener>();
		Log.d(TAG, "current version code: " + mCurVerCode);
	}

	/**
	 * 获取单例
	 * 
	 * @param context
	 * @return
	 */
	public static TipManager getInstance(Context context)
	{
		// Double-checked creation. The context only matters on the first call; contexts passed
		// later are ignored.
		if (sInstance == null)
		{
			synchronized (TipManager.class)
			{
				if (sInstance == null)
				{
					sInstance = new TipManager(context);
				}
			}
		}
		return sInstance;
	}

	/**
	 * 释放资源
	 */
	public synchronized void release()
	{
		if (mTipItems != null)
		{
			Iterator<Map.Entry<String, TipItem>> iter = mTipItems.entrySet().iterator();
			while (iter.hasNext())
			{
				Map.Entry<String, TipItem> entry = iter.next();
				TipItem item = entry.getValue();
				if (item != null && item.mTipView != null)
				{
					item.mTipView.removeFromHostView();
					item.mTipView.setImageDrawable(null);
				}
			}
			mTipItems.clear();
			mTipItems = null;
		}

		if (mTipStateListeners != null)
		{
			mTipStateListeners.clear();
			mTipStateListeners = null;
		}

		mContext = null;
		mPref = null;
		// Clearing the singleton lets the next getInstance build a fresh manager that reloads the
		// prefs and the version code.
		sInstance = null;
	}

	/**
	 * 新增提示
	 * 
	 * @param context
	 * @param hostView
	 * @param saveName
	 * @param tipWhenUpdate
	 * @param drTip
	 * @param onlineState
	 */
	public void addTipView(Context context, View hostView, String saveName, boolean tipWhenUpdate, Drawable drTip,
			String onlineState)
	{
		if (mTipItems != null)
		{
			// saveName需要是新的
			if (saveName == null || TextUtils.isEmpty(saveName) || mTipItems.containsKey(saveName))
			{
				Log.d(TAG, "addTipView: saveName: " + saveName + " is invalid or is already use !!");
				return;
			}

			// A tip that was already clicked and has no reason to reappear never gets a view
			// created.
			if (!needTip(saveName, tipWhenUpdate, onlineState))
			{
				Log.i(TAG, saveName + " is not need tip, ignore it !!");
				return;
			}

			TipItem item = new TipItem(context, hostView, saveName, tipWhenUpdate, drTip, onlineState);
			mTipItems.put(saveName, item);

			notifyTipStateChange(saveName, true);
		}
	}

	/**
	 * 移除提示
	 * 
	 * @param saveName
	 */
	public void removeTipView(String saveName)
	{
		if (mTipItems != null)
		{
			TipItem item = mTipItems.get(saveName);
			if (item != null)
			{
				if (item.mTipView != null)
				{
					item.mTipView.removeFromHostView();
					item.mTipView.setImageDrawable(null);
				}
				mTipItems.remove(saveName);

				notifyTipStateChange(saveName, false);
			}
		}
	}

	/**
	 * 提示被点击了
	 * 
	 * @param saveName
	 *            保存名称
	 */
	public void clickTipView(String saveName)
	{
		// Order matters here. saveState reads the item's online state from mTipItems, so it must
		// run before removeTipView drops the item.
		saveState(saveName);
		removeTipView(saveName);
	}

	/**
	 * 清理保存状态数据
	 * 
	 * @param saveName
	 */
	public void cleanSaveState(String saveName)
	{
		if (mPref != null)
		{
			// With the marker key gone, needTip returns true for this name again.
			mPref.edit().remove(assembleSaveKey(KEY_NAME_PREFIX, saveName))
					.remove(assembleSaveKey(KEY_VER_PREFIX, saveName)).remove(assembleSaveKey(KEY_ONLINE_PREFIX, saveName))
					.commit();
		}
	}

	/**
	 * 是否需要提示
	 * 
	 * @param saveName
	 * @param tipWhenUpdate
	 * @return
	 */
	public boolean needTip(String saveName, boolean tipWhenUpdate)
	{
		// The online state comes from the registered item. For an unregistered name it is null, so
		// the online-state check is skipped.
		return needTip(saveName, tipWhenUpdate, getOnlineState(saveName));
	}

	/**
	 * 是否需要提示
	 * 
	 * @param saveName
	 * @param tipWhenUpdate
	 * @param onlineState
	 * @return
	 */
	public boolean needTip(String saveName, boolean tipWhenUpdate, String onlineState)
	{
		boolean showTip = false;

		if (mPref != null)
		{
			// 默认：不在保存中，表示从来没有提示过
			if (!mPref.contains(assembleSaveKey(KEY_NAME_PREFIX, saveName)))
			{
				showTip = true;
			}

			// 不是第一次提示，如果更新时要提示，则再判断上次提示结束后，apk有无版本更新
			if (!showTip && tipWhenUpdate)
			{
				// A missing version record defaults to the current code, so it never counts as an
				// update. For example, saved 5 and current 6 shows the tip.
				int saveVerCode = mPref.getInt(assembleSaveKey(KEY_VER_PREFIX, saveName), mCurVerCode);
				if (mCurVerCode > saveVerCode)
				{
					showTip = true;
				}
			}

			// 不是第一次提示，如果需要判断在线状态，则在线状态有变化的话，则提示
			if (!showTip && onlineState != null)
			{
				// A tip clicked while the online state was "on" is shown again when it is now
				// "off". A missing stored state also differs from any non-null value.
				String oldOnlineState = mPref.getString(assembleSaveKey(KEY_ONLINE_PREFIX, saveName), null);
				if (!onlineState.equals(oldOnlineState))
				{
					showTip = true;
				}
			}
		}

		return showTip;
	}

	/**
	 * 注册提示状态改变监听器
	 * 
	 * @param listener
	 */
	public void addTipStateChangeListener(TipStateListener listener)
	{
		if (mTipStateListeners != null)
		{
			// The same listener is registered only once, so it is not notified twice.
			if (!mTipStateListeners.contains(listener))
			{
				mTipStateListeners.add(listener);
			}
		}
	}

	/**
	 * 取消注册提示状态改变监听器
	 * 
	 * @param listener
	 */
	public void removeTipStateChangeListener(TipStateListener listener)
	{
		if (mTipStateListeners != null)
		{
			mTipStateListeners.remove(listener);
		}
	}

	/**
	 * 保存提示点击状态
	 * 
	 * @param saveName
	 */
	private void saveState(String saveName)
	{
		if (mPref != null)
		{
			TipItem item = mTipItems.get(saveName);
			if (item != null)
			{
				// Only the presence of the marker key is checked, not its value. Nothing is saved
				// for a name that has no registered item.
				mPref.edit().putString(assembleSaveKey(KEY_NAME_PREFIX, saveName), "1")
						.putInt(assembleSaveKey(KEY_VER_PREFIX, saveName), mCurVerCode)
						.putString(assembleSaveKey(KEY_ONLINE_PREFIX, saveName), item.mOnlineState).commit();
			}
		}
	}

	private String getOnlineState(String saveName)
	{
		if (mTipItems != null && saveName != null)
		{
			TipItem item = mTipItems.get(saveName);
			if (item != null)
			{
				return item.mOnlineState;
			}
		}
		return null;
	}

	/**
	 * 组装保存key
	 * 
	 * @param keyType
	 * @param saveName
	 * @return
	 */
	private String assembleSaveKey(String keyType, String saveName)
	{
		// For example, "key_ver_" plus "home" gives "key_ver_home".
		return keyType + saveName;
	}

	/**
	 * 获取当前版本码
	 * 
	 * @param context
	 * @return
	 */
	private int getCurVerCode(Context context)
	{
		// The fallback is 1 when the package lookup fails.
		int verCode = 1;
		if (context != null)
		{
			PackageManager pm = context.getPackageManager();
			if (pm != null)
			{
				try
				{
					PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
					verCode = info.versionCode;
				}
				catch (Exception e)
				{
				}
			}
		}
		return verCode;
	}

	/**
	 * 通知提示状态改变
	 * 
	 * @param saveName
	 * @param isAdd
	 */
	private void notifyTipStateChange(String saveName, boolean isAdd)
	{
		if (mTipStateListeners != null)
		{
			// Listeners are called synchronously on the caller's thread, in registration order.
			for (TipStateListener listener : mTipStateListeners)
			{
				if (listener != null)
				{
					listener.onTipStateChange(saveName, isAdd);
				}
			}
		}
	}
}
