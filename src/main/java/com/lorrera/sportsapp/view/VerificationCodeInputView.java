/*
 * Keeps the code in the EditText's own text, limited to six digits by a length filter and a number
 * keyboard. That text is hidden, and onDraw paints six boxes instead. Each text change redraws and
 * then reports to the listener: onComplete with the text when it has exactly six characters,
 * onIncomplete on any other length. The other lengths include each digit typed before the sixth,
 * as well as deletions. The box after the last digit is highlighted as the place for the next one.
 */
package com.lorrera.sportsapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Verification code input: one edit field drawn as six boxes, one digit in each. The listener
 * hears onComplete with the code once all six digits are typed, and onIncomplete when a digit is
 * removed again.
 */
public class VerificationCodeInputView extends AppCompatEditText {

    /** The server sends 6-digit codes. */
    private static final int CODE_LENGTH = 6;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private OnInputListener listener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The length filter cuts input, pasted text included, to six characters, so the text never
        // grows past CODE_LENGTH.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The cursor is hidden because the highlighted box marks the input position.
        setCursorVisible(false);
        // Removing the background drops the field's underline so only the boxes show.
        setBackground(null);
        setGravity(Gravity.CENTER);
        // The digits are drawn in the boxes by onDraw, so the field's own text stays invisible.
        setTextColor(Color.TRANSPARENT);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the digit size follow the user's font scale, while the box sizes use
        // density.
        textPaint.setTextSize(22 * getResources().getDisplayMetrics().scaledDensity);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redrawing first keeps the boxes in step with the text before the listener
                // reacts.
                invalidate();
                if (listener == null) {
                    return;
                }
                if (s.length() == CODE_LENGTH) {
                    listener.onComplete(s.toString());
                } else {
                    listener.onIncomplete();
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw does not call super.onDraw, so the field draws nothing of its own and the boxes
        // are the whole picture.
        float density = getResources().getDisplayMetrics().density;
        float gap = 8 * density;
        // The box side is the smaller of the width share and the height less 2 dp for the stroke.
        // For example, 360 by 60 px at density 1 gives min((360-40)/6, 58) = 53.3.
        float size = Math.min((getWidth() - gap * (CODE_LENGTH - 1)) / CODE_LENGTH, getHeight() - 2 * density);
        // Centres the row horizontally; in that example the row fills the 360 px exactly, so left
        // is 0.
        float left = (getWidth() - size * CODE_LENGTH - gap * (CODE_LENGTH - 1)) / 2;
        float top = (getHeight() - size) / 2;
        CharSequence code = getText() == null ? "" : getText();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < CODE_LENGTH; i++) {
            box.set(left, top, left + size, top + size);
            // The box for the next digit is highlighted.
            boxPaint.setColor(i == code.length() ? Color.parseColor("#FFB400") : Color.parseColor("#CCCCCC"));
            canvas.drawRoundRect(box, 4 * density, 4 * density, boxPaint);
            if (i < code.length()) {
                // Subtracting half of ascent plus descent from the box centre puts the vertical
                // middle of the glyphs on that centre.
                float baseline = box.centerY() - (fm.ascent + fm.descent) / 2;
                canvas.drawText(String.valueOf(code.charAt(i)), box.centerX(), baseline, textPaint);
            }
            left += size + gap;
        }
    }

    public interface OnInputListener {
        /** All six digits are typed. */
        void onComplete(String code);

        /** Fewer than six digits remain. */
        void onIncomplete();
    }
}
