/*
 * Centered error notification dialog with a title and content text, built from dialog_notify_err
 * and closed by its close icon or confirm button. setTitleText and setContentText store their text
 * and write it to the view once onCreate has run. show() calls super.show(), which triggers
 * onCreate on the first show, and then reapplies the stored non-empty texts, so values set
 * beforehand appear.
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
public class NotifyErrorDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ImageView closeView;
    private TextView titleView, contentView, goldsView, confirmView;
    private String title, content;
    private View.OnClickListener confirmListener;

    public NotifyErrorDialog(Context context) {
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
        View v = View.inflate(context, R.layout.dialog_notify_err, null);
        setContentView(v);
        setCanceledOnTouchOutside(false);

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

    public void setContentText(String content) {
        this.content = content;
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Null or empty texts are not reapplied, which leaves whatever the layout or an earlier
        // call put in the view.
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            setContentText(content);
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
            // Runs the caller's listener first and dismisses afterwards. With no listener, confirm
            // only dismisses.
            case R.id.confirm:
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
                dismiss();
                break;
        }
    }
}
