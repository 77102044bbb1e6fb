/*
 * Loading indicator dialog built on an AppCompat AlertDialog, with a transparent window and an
 * optional message line. The message is read only in onCreate, which runs on the first show, so
 * setLoadingMessage must be called before that. Later calls change the field but not the text on
 * screen.
 */
package com.lorrera.sportsapp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorrera.sportsapp.R;

public class LoadingDialog extends androidx.appcompat.app.AlertDialog {
    private Context context;
    private TextView messageView = null;
    private String message = null;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        messageView = (TextView) findViewById(R.id.loading_message);
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        // Back can cancel it, but touches outside the window cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setLoadingMessage(String msg) {
        this.message = msg;
    }
}
