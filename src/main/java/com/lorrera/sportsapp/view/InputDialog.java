/*
 * Shows a one-line input whose title and hint both come from the hint text. Confirm with non-empty
 * trimmed text passes that text and the construction-time type to the listener, then closes.
 * Cancel closes without calling the listener. The listener is optional and may be set before or
 * after show.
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
import android.widget.EditText;
import android.widget.TextView;

import com.lorrera.sportsapp.R;

/**
 * One-line text input. The hint names what to enter; confirm hands the trimmed text to the
 * listener with the type given at construction, so one listener can tell several fields apart.
 */
public class InputDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String hint;
    private int type;
    private EditText inputEdit;
    private OnInputListener listener;

    public InputDialog(Context context, String hint, int type) {
        super(context);
        this.context = context;
        this.hint = hint;
        this.type = type;
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // A transparent window background means only the inflated layout is drawn, without the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.CENTER);
        // Window features must be requested before setContentView, so this call stays ahead of the
        // inflate and set below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = View.inflate(context, R.layout.dialog_input, null);
        setContentView(v);
        setCanceledOnTouchOutside(false);

        inputEdit = v.findViewById(R.id.input);
        inputEdit.setHint(hint);
        ((TextView) v.findViewById(R.id.title)).setText(hint);
        v.findViewById(R.id.confirm).setOnClickListener(this);
        v.findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.confirm) {
            // Trimming means input made only of spaces counts as empty and is refused.
            String text = inputEdit.getText().toString().trim();
            // Empty input keeps the dialog open.
            if (TextUtils.isEmpty(text)) {
                // The hint doubles as the prompt, so the toast repeats what is to be entered while
                // the dialog stays open.
                ToastUtil.showToast(context, hint);
                return;
            }
            if (listener != null) {
                listener.onInputResult(type, text);
            }
        }
        // Reached by cancel and by a successful confirm; confirm with empty text has already
        // returned above.
        dismiss();
    }

    public interface OnInputListener {
        void onInputResult(int type, String text);
    }
}
