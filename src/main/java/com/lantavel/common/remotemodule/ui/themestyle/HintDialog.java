/*
 * Shows a fixed-size, centered confirmation dialog with a title, a message and two buttons. The
 * constructor inflates the layout and reads the size from dimension resources, and onCreate
 * applies that size to the window. Callers fill the texts and wire the buttons through the
 * setters. The cancel button falls back to this dialog's own onClick, which dismisses; the OK
 * button runs only the caller's listener and does not close the dialog.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lantavel.common.remotemodule.ui.R;

/**
 * 提示确认对话框
 */
public class HintDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Window size in pixels, read in init from the constructor and applied to the window in
     * onCreate when the dialog is first shown.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    private TextView mTvTitle; //标题
    private TextView mTvMsg; //消息
    private Button mBtnOk = null; //"确定" 按钮
    private Button mBtnCancel = null; //"取消" 按钮

    public HintDialog(Context context) {
        super(context, R.style.RemoteDlgStyle);
        init(context);
    }

    private void init(Context context) {
        Resources res = context.getResources();
        mWidth = (int) res.getDimension(R.dimen.remote_hint_dlg_w);
        mHeight = (int) res.getDimension(R.dimen.remote_hint_dlg_h);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated with a null parent, so the root's layout parameters are dropped and the window
        // size comes only from mWidth and mHeight.
        View view = layoutInflater.inflate(R.layout.remote_hint_dlg, null);
        setContentView(view);
        mTvTitle = (TextView) findViewById(R.id.remote_hint_dlg_title);
        mTvMsg = (TextView) findViewById(R.id.remote_hint_dlg_msg);
        mBtnOk = (Button) findViewById(R.id.remote_hint_dlg_btn_ok);
        mBtnCancel = (Button) findViewById(R.id.remote_hint_dlg_btn_cancel);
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

    @Override
    public void onClick(View v) {
        // Only reached when setCancelButton was given a null listener; clicks on any other view
        // are ignored.
        if (v.equals(mBtnCancel)) {
            dismiss();
        }
    }

    public void setOkButton(String text, final View.OnClickListener clickListener) {
        if (mBtnOk != null) {
            mBtnOk.setText(text);
            mBtnOk.setOnClickListener(clickListener);
        }
    }

    public void setCancelButton(String text, final View.OnClickListener clickListener) {
        if (mBtnCancel != null) {
            mBtnCancel.setText(text);
            if (clickListener != null) {
                mBtnCancel.setOnClickListener(clickListener);
            } else {
                mBtnCancel.setOnClickListener(this);
            }
        }
    }

    public void setMessage(String msg) {
        // msg must be non-null; an empty string keeps whatever text the layout already shows.
        if (!msg.isEmpty()) {
            mTvMsg.setText(msg);
        }
    }

    /**
     * This overloads Dialog.setTitle with a String parameter, so a String argument sets the
     * layout's title view, not the window title.
     */
    public void setTitle(String title) {
        if (!title.isEmpty()) {
            mTvTitle.setText(title);
        }
    }

}
