/*
 * Shows a centered, untitled dialog that lays out a tip line and three tappable titles as tags in
 * a TagFlowLayout: user agreement, privacy policy and children's privacy policy. Tapping a title
 * starts UserAgreementActivity with a "type" extra of "agreement", "privacy" or "childPrivacy";
 * the tip line is not a link. Texts and listeners set before the first show are stored, and show()
 * applies the texts after onCreate has built the views. The close icon, cancel and confirm buttons
 * all go through onClick, which dismisses the dialog and calls the matching listener.
 */
package com.lorrera.sportsapp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.UserAgreementActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户协议与隐私政策提示对话框
 */
public class UserAgreementDialog extends Dialog implements View.OnClickListener {

    private String cancelText;
    private String confirmText;
    private String contentText;
    private android.view.View.OnClickListener confirmListener;
    private android.view.View.OnClickListener cancelListener;

    private TextView cancelButton, confirmButton ;
    private TextView contentMsg;
    private ImageView closeButton;
    private Context context;
    private TagFlowLayout tagLayout;
    private LayoutInflater inflater;

    public UserAgreementDialog(Context context) {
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
     * The views are null until onCreate runs, so early calls only store the texts for show() to
     * apply later.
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

    /**
     * Stores the text and, once the views exist, shows it in contentMsg. An empty value leaves the
     * current text in place.
     */
    public void setContentText(String contentText) {
        this.contentText = contentText;

        if (contentMsg != null && !TextUtils.isEmpty(contentText)) {
            contentMsg.setText(contentText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setGravity(Gravity.CENTER);
        // Must precede setContentView, as it does here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = View.inflate(context, R.layout.dialog_user_agreement, null);
        setContentView(v);
        // Outside taps never dismiss the dialog. A back-key cancel bypasses onClick, so no
        // listener is called in that case.
        setCanceledOnTouchOutside(false);
        // The inflater must be set before initViews, because the tag adapter's getView uses it to
        // build each tag.
        inflater = LayoutInflater.from(context);
        initViews(v);
    }


    private void initViews(View parent) {
        contentMsg = parent.findViewById(R.id.contentMsg);
        closeButton = parent.findViewById(R.id.closeDlg);
        cancelButton = parent.findViewById(R.id.cancel);
        confirmButton = parent.findViewById(R.id.confirm);
        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        tagLayout = parent.findViewById(R.id.flowTxt);
        // The order of these four entries fixes the positions used by getView for colouring and by
        // onTagClick for type extras: 0 is the tip, 1 to 3 are the links.
        List<String> list = new ArrayList<>();
        list.add(context.getResources().getString(R.string.line_tip));
        list.add("《用户协议》,");
        list.add("《隐私政策》,");
        list.add("《儿童隐私政策》");

        tagLayout.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout helper, int position, String o) {
                // Passing tagLayout as the parent with attachToRoot false lets the item's layout
                // params resolve against it without attaching the view here.
                TextView tv = (TextView) inflater.inflate(R.layout.flow_item,
                        tagLayout, false);
                // Position 0, the tip text, is grey; every other entry is blue to mark it as a
                // link.
                if(position == 0) {
                    tv.setTextColor(context.getResources().getColor(R.color.gray999999));
                }else{
                    tv.setTextColor(context.getResources().getColor(R.color.blue));
                }

                tv.setText(o);
                return tv;
            }
        });

        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent intent;
                // Position 0 has no case, so tapping the tip text starts nothing.
                switch (position) {
                    case 1:
                        intent = new Intent(context, UserAgreementActivity.class);
                        intent.putExtra("type", "agreement");
                        context.startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(context, UserAgreementActivity.class);
                        intent.putExtra("type", "privacy");
                        context.startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(context, UserAgreementActivity.class);
                        intent.putExtra("type", "childPrivacy");
                        context.startActivity(intent);
                        break;
                }
                return false;
            }
        });
    }


    @Override
    public void show() {
        super.show();
        // super.show() creates the views through onCreate on the first call, so the stored values
        // can now be applied.
        if (!TextUtils.isEmpty(contentText)) {
            setContentText(contentText);
        }

        // Stored button texts are applied only when both are non-empty.
        if (!TextUtils.isEmpty(cancelText) && !TextUtils.isEmpty(confirmText)) {
            setButtonTexts(cancelText, confirmText);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The dialog is dismissed first, then the cancel listener is called with cancelButton,
            // even when the close icon was the view tapped.
            case R.id.cancel:
            case R.id.closeDlg:
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(cancelButton);
                }
                break;

            // Confirm calls its listener before dismissing.
            case R.id.confirm:
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dismiss();
                break;
        }
    }
}
