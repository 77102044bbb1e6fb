/*
 * Shows a centered, untitled dialog announcing a privacy policy update. Its body text carries a
 * blue clickable span that starts UserAgreementActivity with the "type" extra "privacy". The views
 * exist only after onCreate has run, so texts and listeners set before the first show are just
 * stored, and show() applies the stored texts once the layout is inflated. The close icon and both
 * buttons all go through onClick, which dismisses the dialog and calls the matching
 * caller-supplied listener.
 */
package com.lorrera.sportsapp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.UserAgreementActivity;

/**
 * 隐私政策更新提示对话框
 */
public class PrivacyUpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * Pending texts, kept so that show() can apply them after the views have been created.
     */
    private String cancelText;
    private String confirmText;
    private String contentText;
    private android.view.View.OnClickListener confirmListener;
    private android.view.View.OnClickListener cancelListener;

    private TextView cancelButton, confirmButton;
    private TextView contentMsg;
    private TextView titleText;
    private ImageView closeButton;
    private Context context;
    private LayoutInflater inflater;

    public PrivacyUpdateDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setCancelListener(
            android.view.View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(
            android.view.View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Stores both texts. Each button is updated only if it already exists and its text is
     * non-empty, so calls made before the first show take effect through show().
     */
    public void setButtonTexts(String cancelText, String confirmText) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;

        if (cancelButton != null && !TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (confirmButton != null && !TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;

        if (contentMsg != null && !TextUtils.isEmpty(contentText)) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window dialogWindow = getWindow();
        // A transparent window background, so only the inflated layout's own drawing is visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setGravity(Gravity.CENTER);
        // Must be called before setContentView, which is why it precedes the inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = View.inflate(context, R.layout.dialog_user_agreement, null);
        setContentView(v);
        // Tapping outside does not dismiss the dialog. The back key can still cancel it without
        // going through onClick, so neither listener runs in that case.
        setCanceledOnTouchOutside(false);
        inflater = LayoutInflater.from(context);
        initViews(v);
    }


    private void initViews(View parent) {
        contentMsg = parent.findViewById(R.id.contentMsg);
        closeButton = parent.findViewById(R.id.closeDlg);
        cancelButton = parent.findViewById(R.id.cancel);
        confirmButton = parent.findViewById(R.id.confirm);
        titleText = parent.findViewById(R.id.title);
        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        contentMsg.setLineSpacing(10, 1.1f);
        // The string resource must be at least 58 characters long, or the setSpan calls below
        // throw IndexOutOfBoundsException.
        String content = context.getResources().getString(R.string.privacyupdate);
        SpannableStringBuilder spStr = new SpannableStringBuilder();
        titleText.setText("隐私政策更新");

        // Span ends are exclusive, so 52 to 58 covers indices 52 through 57, six characters, for
        // both the click span and the colour span.
        spStr.append(content);
        // 第 52~58 个字符为隐私政策链接，可点击并标为蓝色
        spStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, UserAgreementActivity.class);
                intent.putExtra("type", "privacy");
                context.startActivity(intent);
            }
        }, 52, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentMsg.setText(spStr);
        // The colour span is added after the first setText, so the setText at the end is what
        // displays the text with both spans.
        spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 52, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the ClickableSpan; without it the link
        // would not respond.
        contentMsg.setMovementMethod(LinkMovementMethod.getInstance());

        contentMsg.setText(spStr);
    }


    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on the first call, so the views exist here and the stored
        // values can be applied.
        if (!TextUtils.isEmpty(contentText)) {
            setContentText(contentText);
        }

        // Button texts stored before the first show are applied only if both are non-empty;
        // otherwise both buttons keep the layout's labels.
        if (!TextUtils.isEmpty(cancelText) && !TextUtils.isEmpty(confirmText)) {
            setButtonTexts(cancelText, confirmText);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel and close share one path: the dialog is dismissed first, then the cancel
            // listener is called, always with cancelButton as the argument, even when the close
            // icon was tapped.
            case R.id.cancel:
            case R.id.closeDlg:
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(cancelButton);
                }
                break;

            // Confirm calls its listener before dismissing, the reverse of the order on the cancel
            // path.
            case R.id.confirm:
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dismiss();
                break;
        }
    }
}
