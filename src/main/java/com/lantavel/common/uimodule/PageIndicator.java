/*
 * Draws a horizontal row of page dots, one drawable per page, using the selected drawable for the
 * current page and the normal drawable for the rest. Drawables come from XML attributes or
 * setIndicatorDrawable. computeSize derives the dot size and centring offsets from the laid-out
 * size and page count, and onDraw reads them. It runs again on each layout size change and each
 * page-count change. Each dot occupies a slot twice its size wide, made of the dot plus an equal
 * gap.
 */
package com.lantavel.common.uimodule;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicator extends View {
    private Drawable mDrNormal = null;
    private Drawable mDrSelected = null;
    /**
     * -1 means no page is selected, so every dot uses the normal drawable until setCurrentPage is
     * called.
     */
    private int mCurrent;
    private int mTotal;
    /**
     * These three values are written only by computeSize and read by onDraw. They stay 0 until the
     * first computation with at least one page.
     */
    private int mIndicatorSize;
    private int mOffsetX;
    private int mOffsetY;

    public PageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if(attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageIndicator, 0, 0);
            mDrNormal = a.getDrawable(R.styleable.PageIndicator_normalDrawable);
            mDrSelected = a.getDrawable(R.styleable.PageIndicator_selectedDrawable);
            a.recycle();
        } else {
            mDrNormal = null;
            mDrSelected = null;
        }
        mCurrent = -1;
        mTotal = 0;
        mIndicatorSize = 0;
        mOffsetX = 0;
        mOffsetY = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With mTotal at 0, nothing is drawn. A null drawable for a slot skips only that dot.
        for(int i=0;i<mTotal;i++) {
            Drawable dr =  i == mCurrent ? mDrSelected : mDrNormal;
            if(dr != null) {
                // The left edge of dot i is 1 + i*2*size + mOffsetX. For example, with size 20 and
                // offset 0, the dots start at x = 1, 41, 81, and so on.
                int l = 1 + (i * (mIndicatorSize << 1)) + mOffsetX;
                int t = mOffsetY;
                dr.setBounds(l, t, l + mIndicatorSize, t + mIndicatorSize);
                dr.draw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a normal drawable there is no intrinsic height to use, so the default
        // measurement applies.
        if(mDrNormal == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int newSpecSize = hSpecSize;
        // A non-exact height becomes the normal drawable's intrinsic height, within an at-most
        // limit. Width takes the default measurement.
        if (MeasureSpec.EXACTLY != hSpecMode) {
            newSpecSize = resolveSize(mDrNormal.getIntrinsicHeight(), heightMeasureSpec);
        }

        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), newSpecSize);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // computeSize reads getWidth and getHeight, so it is redone only when the layout bounds
        // changed.
        if(changed) {
        computeSize();
        }
    }

    public void setIndicatorDrawable(Drawable drNormal, Drawable drSelected) {
        mDrNormal = drNormal;
        mDrSelected = drSelected;
        // requestLayout is needed because the measured height depends on the new normal drawable's
        // intrinsic height.
        requestLayout(); 
        invalidate();
    }
    
    public void setTotalPage(int pageCount) {
        if(pageCount != mTotal) {
            // Sizes are recomputed from the view's current width and height, without waiting for a
            // layout pass.
            mTotal = pageCount;
            computeSize();
            invalidate();
        }
    }

    public void setCurrentPage(int page) {
        // A page outside 0 to mTotal-1 matches no dot, so all dots are drawn normal.
        if(page != mCurrent) {
            mCurrent = page;
            invalidate();
        }
    }

    /**
     * After this, onDraw draws nothing and onMeasure falls back to the default measurement.
     */
    public void releaseReference() {
        mDrNormal = null;
        mDrSelected = null;
    }

    private void computeSize() {
        // A page count of zero or less leaves the previous size and offsets unchanged.
        if(mTotal > 0) {
            int w = getWidth();
            int h = getHeight();
            int contentW = w - (getPaddingLeft() + getPaddingRight());
            int contentH = h - (getPaddingTop() + getPaddingBottom());
            // each indicator takes its own size plus the same size as gap
            int realTotal = mTotal << 1;
            int wSizeMax = contentW / realTotal;
            int hSizeMax = contentH;
            // For example, a 200x30 view with no padding and 5 pages gives realTotal 10 and width
            // limit 20. The size is min(20, 30) = 20, so mOffsetX = 0 and mOffsetY = (30-20)/2 =
            // 5.
            mIndicatorSize = wSizeMax < hSizeMax ? wSizeMax : hSizeMax;
            // The offsets centre the row within the full view size, not within the padded content
            // area.
            mOffsetX = (w - (mIndicatorSize * realTotal)) / 2;
            mOffsetY = (h - mIndicatorSize) / 2;
        }
    }
}
