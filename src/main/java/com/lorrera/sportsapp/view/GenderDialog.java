/*
 * Shows a bottom-anchored dialog without a title, built from dialog_gender, with three buttons
 * wired to one onClick. The male and female buttons report through the listener when one is set.
 * Every click ends in dismiss.
 */
package com.lorrera.sportsapp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.lorrera.sportsapp.R;

/**
 * Lets the user pick 男 or 女. The choice goes to the listener and closes the dialog; cancel only
 * closes it.
 */
public class GenderDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Optional; when null, a choice only closes the dialog.
     */
    private GenderListener listener;

    public GenderDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setOnGenderListener(GenderListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = View.inflate(context, R.layout.dialog_gender, null);
        setContentView(v);
        v.findViewById(R.id.male).setOnClickListener(this);
        v.findViewById(R.id.female).setOnClickListener(this);
        v.findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.male:
                if (listener != null) {
                    listener.onGenderSelected(true);
                }
                break;
            case R.id.female:
                if (listener != null) {
                    listener.onGenderSelected(false);
                }
                break;
            // Cancel and any other id land here and only close the dialog.
            default:
                break;
        }
        // Runs after the listener call, so the listener acts while the dialog is still showing.
        dismiss();
    }

    public interface GenderListener {
        /** true for 男, false for 女. */
        void onGenderSelected(boolean male);
    }
}
