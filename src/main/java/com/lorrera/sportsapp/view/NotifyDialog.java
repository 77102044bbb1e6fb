/*
 * Centered notification dialog showing a title, content text, an optional tip line and an optional
 * gold count, with a close icon and a confirm button that both dismiss it. The text setters store
 * their value but write it to the view only after onCreate has looked the views up. show() calls
 * super.show(), which runs onCreate the first time, and then reapplies the stored non-empty texts,
 * so texts set before showing still appear. setGolds stores nothing, so it only takes effect after
 * the dialog has been shown once.
 */
package com.lorrera.sportsapp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrera.sportsapp.R;

/**
 * 通知对话框
 */
public class NotifyDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ImageView closeView;
    private TextView titleView, contentView, goldsView, confirmView, msgTipView;
    private String title, content, msgTip;
    private View.OnClickListener confirmListener;

    public NotifyDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = View.inflate(context, R.layout.dialog_notify, null);
        setContentView(v);
        setCanceledOnTouchOutside(false);

        msgTipView = v.findViewById(R.id.msgTip);
        goldsView = v.findViewById(R.id.golds);
        titleView = v.findViewById(R.id.title);
        contentView = v.findViewById(R.id.contentMsg);
        closeView = v.findViewById(R.id.closeDlg);
        closeView.setOnClickListener(this);
        confirmView = v.findViewById(R.id.confirm);
        confirmView.setOnClickListener(this);
    }

    public void setTitleText(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setMsgTip(String msg) {
        this.msgTip = msg;
        // Only makes the tip visible; hiding an empty tip happens in show().
        if (msgTipView != null && !TextUtils.isEmpty(msgTip)) {
            msgTipView.setText(msgTip);
            msgTipView.setVisibility(View.VISIBLE);
        }
    }

    public void setContentText(String content) {
        this.content = content;
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    public void setTexts(String title, String content) {
        setTitleText(title);
        setContentText(content);
    }

    public void setGolds(int golds) {
        if (goldsView != null) {
            // String.format uses the default locale. For 12 golds the view shows the fixed label
            // followed by +12.
            goldsView.setText(String.format("金币+%d", golds));
            goldsView.setVisibility(View.VISIBLE);
        }
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void show() {
        super.show();
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            setContentText(content);
        }
        // A tip that is null or empty at show time hides the tip view, so clearing msgTip and
        // showing again removes an earlier tip.
        if (!TextUtils.isEmpty(msgTip)) {
            setMsgTip(msgTip);
        } else if (msgTipView != null) {
            msgTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        switch (vid) {
            case R.id.cancel:
            case R.id.closeDlg:
                dismiss();
                break;
            // The confirm listener runs before dismiss, so it still sees the dialog showing.
            case R.id.confirm:
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
                dismiss();
                break;
        }
    }
}
