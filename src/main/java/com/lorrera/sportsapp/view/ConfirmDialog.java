/*
 * Shows a general confirm and cancel dialog whose title, message and button labels can be set
 * before or after it is shown. Each setter stores its value in a field and also writes it to the
 * view once that view exists. Views are only looked up in onCreate, which Dialog runs on the first
 * show(), so the overridden show() replays the stored values onto the new views. When no cancel
 * label has been given, the cancel and close buttons are hidden, leaving only confirm. Each button
 * calls its optional listener and then dismisses.
 */
package com.lorrera.sportsapp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrera.sportsapp.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String title;
    private String message;
    private String confirmText;
    private String cancelText;

    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    private TextView titleView;
    private TextView messageView;
    private TextView confirmButton;
    private TextView cancelButton;
    private ImageView closeButton;

    public ConfirmDialog(Context context) {
        super(context);
        this.context = context;

    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.CENTER);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = View.inflate(context, R.layout.dialog_confirm, null);
        setContentView(dialogView);
        // Neither an outside touch nor the back key closes the dialog, so it ends only through one
        // of its three buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        titleView = (TextView) dialogView.findViewById(R.id.title);
        messageView = (TextView) dialogView.findViewById(R.id.contentMsg);
        closeButton = (ImageView) dialogView.findViewById(R.id.closeDlg);
        closeButton.setOnClickListener(this);

        cancelButton = (TextView) dialogView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);

        confirmButton = (TextView) dialogView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
    }

    /**
     * A non-empty title is stored and shown. An empty one is written to the view but not stored,
     * so it clears the visible title and keeps the stored one. An empty message is ignored
     * entirely.
     */
    public void setTitleAndMessage(String titleStr, String msgStr) {
        if (!TextUtils.isEmpty(titleStr)) {
            title = titleStr;
            if (titleView != null) {
                titleView.setText(titleStr);
            }
        } else {
            if (titleView != null) {
                titleView.setText(titleStr);
            }
        }

        if (!TextUtils.isEmpty(msgStr)) {
            message = msgStr;
            if (messageView != null) {
                messageView.setText(msgStr);
            }
        }
    }

    public void setButtonTexts(String confirm, String cancel) {
        if (!TextUtils.isEmpty(confirm)) {
            confirmText = confirm;
            if (confirmButton != null) {
                confirmButton.setText(confirm);
            }
        }
        if (!TextUtils.isEmpty(cancel)) {
            cancelText = cancel;
            if (cancelButton != null) {
                cancelButton.setText(cancel);
            }
        }
    }

    /**
     * Besides setting the confirm label, this decides the layout: if cancelText is still empty
     * when it runs, cancel and close are set to GONE, and nothing in this class makes them visible
     * again.
     */
    public void setConfirmText(String cfmStr) {
        if (!TextUtils.isEmpty(cfmStr)) {
            confirmText = cfmStr;
            if (confirmButton != null) {
                confirmButton.setText(cfmStr);
            }
        }

        if (TextUtils.isEmpty(cancelText)) {
            if (cancelButton != null) {
                cancelButton.setVisibility(View.GONE);
            }
            if (closeButton != null) {
                closeButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void show() {
        // super.show() comes first because it runs onCreate on the first show, which is where the
        // view fields are assigned; before that the setters below would find null views.
        super.show();
        setTitleAndMessage(title, message);
        setButtonTexts(confirmText, cancelText);
        setConfirmText(confirmText);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The close icon and the cancel button share one path, and both call cancelListener
            // before dismissing.
            case R.id.closeDlg:
            case R.id.cancel:
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }
                dismiss();
                break;
            case R.id.confirm:
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
                dismiss();
                break;
        }
    }
}
