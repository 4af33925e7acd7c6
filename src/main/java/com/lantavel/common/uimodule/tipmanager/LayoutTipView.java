/*
 * Pins a tip image to the top-right corner of a host view by adding it to the overlay of the
 * host's parent, so the parent's layout is untouched. It repositions itself on every layout change
 * of the host until removeFromHostView removes both the listener and the overlay entry.
 */
package com.lantavel.common.uimodule.tipmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 提示view：显示在宿主view的右上角（放在父view的overlay中，不改变宿主的布局）
 */
public class LayoutTipView extends ImageView implements View.OnLayoutChangeListener
{
	private View mHostView = null; // 宿主view
	private ViewGroup mParent = null; // 宿主的父view，提示放在它的overlay中

	public LayoutTipView(Context context, View hostView, Drawable drTip)
	{
		super(context);
		mHostView = hostView;
		setImageDrawable(drTip);
		// If the host has no ViewGroup parent yet, no overlay gets the tip and mParent stays null,
		// though the layout listener is still registered.
		if (mHostView.getParent() instanceof ViewGroup)
		{
			mParent = (ViewGroup) mHostView.getParent();
			mParent.getOverlay().add(this);
		}
		mHostView.addOnLayoutChangeListener(this);
		placeOverHost();
	}

	/**
	 * 从宿主view上移除
	 */
	public void removeFromHostView()
	{
		mHostView.removeOnLayoutChangeListener(this);
		if (mParent != null)
		{
			mParent.getOverlay().remove(this);
			mParent = null;
		}
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom)
	{
		placeOverHost();
	}

	// 按提示图片的大小放在宿主的右上角
	private void placeOverHost()
	{
		Drawable drTip = getDrawable();
		int width = (drTip == null) ? 0 : drTip.getIntrinsicWidth();
		int height = (drTip == null) ? 0 : drTip.getIntrinsicHeight();
		int right = mHostView.getRight();
		int top = mHostView.getTop();
		// Example: a 20x20 tip on a host whose right is 300 and top is 40 is laid out from 280,40
		// to 300,60, in the parent's coordinates.
		layout(right - width, top, right, top + height);
	}
}
