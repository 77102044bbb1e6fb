/*
 * Shows a centered dialog with a single text field and passes the trimmed input back through
 * OnInputListener, together with the index given at construction. The framework runs onCreate on
 * the first show, so show() applies the hint only after super.show() has created inputEdit.
 * Confirm leaves the dialog open; within this class only the close icon calls dismiss. Dismissal
 * clears the stored hint.
 */
package com.lorrera.sportsapp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrera.sportsapp.R;

public class InputSchoolCodeDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String hint;
    /**
     * Returned unchanged to the listener, so the caller can tell which request the input belongs
     * to.
     */
    private int index;
    private ImageView closeBtn;
    private TextView confirmBtn;
    private EditText inputEdit;
    private OnInputListener listener;

    public InputSchoolCodeDialog(Context context, String hint, int index) {
        super(context);
        this.context = context;
        this.hint = hint;
        this.index = index;
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View v = View.inflate(context, R.layout.dialog_input_schoolcode, null);
        setContentView(v);
        setCanceledOnTouchOutside(false);

        closeBtn = v.findViewById(R.id.closeDlg);
        closeBtn.setOnClickListener(this);
        confirmBtn = v.findViewById(R.id.confirm);
        confirmBtn.setOnClickListener(this);
        inputEdit = v.findViewById(R.id.input);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // With the hint cleared, later show() calls skip setHint, while the EditText keeps
                // the hint it already displays.
                hint = null;
            }
        });
    }

    @Override
    public void show() {
        super.show();
        if (!TextUtils.isEmpty(hint)) {
            inputEdit.setHint(hint);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // Empty input becomes null and anything else is trimmed. Whitespace-only input,
                // such as three spaces, therefore ends as an empty string and is rejected by the
                // second check with a toast.
                String val = inputEdit.getText().toString();
                if (TextUtils.isEmpty(val)) {
                    val = null;
                } else {
                    val = val.trim();
                }
                if (TextUtils.isEmpty(val)) {
                    ToastUtil.showToast(context, "未输入校邀请码");
                    return;
                }
                // With no listener set, a valid confirm does nothing visible and the dialog stays
                // open.
                if (listener != null) {
                    listener.onInput(index, val);
                }
                break;
            case R.id.closeDlg:
                this.dismiss();
                break;
        }
    }

    public interface OnInputListener {
        void onInput(int index, String input);
    }
}
