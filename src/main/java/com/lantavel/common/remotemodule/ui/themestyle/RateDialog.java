/*
 * Shows a centered, fixed-size rating prompt with an icon, a title and YES/NO buttons, both routed
 * to this dialog's onClick. YES opens the rating page for the host app's own package and posts a
 * click statistic without closing the dialog; NO dismisses it. The size comes from dimension
 * resources in the constructor and is applied to the window in onCreate, and setRes fills the icon
 * and title.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavel.common.remotemodule.core.utils.SuggestInfoUtils;
import com.lantavel.common.remotemodule.ui.R;
import com.lantavel.common.remotemodule.ui.utils.StatsUtils;

/**
 * Rate Dialog
 */
public class RateDialog extends Dialog implements View.OnClickListener {

    private int mWidth = 0;
    private int mHeight = 0;
    private ImageView mIvIcon = null; // icon
    private TextView mTvTitle = null; // title
    private Button mBtnOk = null; // "YES" button
    private Button mBtnCancel = null; // "NO" button

    public RateDialog(Context context) {
        super(context, R.style.RemoteDlgStyle);
        init(context);
    }

    private void init(Context context) {
        Resources res = context.getResources();
        mWidth = (int) res.getDimension(R.dimen.remote_rate_dlg_w);
        mHeight = (int) res.getDimension(R.dimen.remote_rate_dlg_h);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.remote_rate_dlg, null);
        setContentView(view);

        mIvIcon = (ImageView) findViewById(R.id.remote_rate_dlg_icon);//初始化图标
        mTvTitle = (TextView) findViewById(R.id.remote_rate_dlg_title);//初始化标题
        mBtnOk = (Button) findViewById(R.id.remote_rate_dlg_btn_ok);//初始化YES按钮
        mBtnCancel = (Button) findViewById(R.id.remote_rate_dlg_btn_cancel);//初始化NO按钮

        // Both buttons share this listener and onClick tells them apart by the clicked view, so
        // setting another listener on either button would bypass that routing.
        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.width = mWidth;
                params.height = mHeight;
                params.gravity = Gravity.CENTER;
                window.setAttributes(params);
            }
        }
    }

    /**
     * The icon and title are passed straight to the views even when null; only the views
     * themselves are checked for having been found in the layout.
     */
    public void setRes(Drawable icon, String title) {
        if (mIvIcon != null) {
            mIvIcon.setImageDrawable(icon);
        }
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // View does not override equals, so these checks compare the clicked view with the stored
        // button instances.
        if (v.equals(mBtnOk)) {
            onBtnOkClick();
        } else if (v.equals(mBtnCancel)) {
            onBtnCancelClick();
        }
    }

    // 点击YES按钮后
    private void onBtnOkClick() {
        Context context = getContext();
        // 跳转到评分页面
        SuggestInfoUtils.goToRateApk(context, context.getPackageName());
        // 数据统计
        StatsUtils.postBtnClickEvent(context, StatsUtils.LABEL_RATE_YES);
    }

    // 点击NO按钮后
    private void onBtnCancelClick() {
        dismiss();
    }

}
