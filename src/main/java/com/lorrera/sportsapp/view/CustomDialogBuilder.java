/*
 * Builds and shows a configurable dialog around the layout_dialog_custom layout through chained
 * calls. createDialog or buildDialog must run first, because they inflate the layout, look up the
 * child views and create the Dialog that every other setter writes to. The title, message and
 * button setters only record texts and flags. refreshButtons, run from showDialog or
 * showWithGravity, turns those flags into visibility and button widths just before the dialog is
 * shown. Widths are in pixels: the screen width captured in the constructor times a ratio field or
 * a factor the caller passes in.
 */
package com.lorrera.sportsapp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrera.sportsapp.R;
import com.lorrera.sportsapp.utils.ScreenUtils;

public class CustomDialogBuilder {
    private Dialog dialog;
    private LinearLayout bgLayout;
    private TextView titleView, msgView;
    private ImageView closeView;
    private Button positiveBtn, negativeBtn;
    LinearLayout parentLayout;
    /**
     * Set by the title, message and button setters and read only by refreshButtons at show time.
     * Neither inflate method resets them, so a second createDialog or buildDialog call applies the
     * earlier flags to the freshly inflated views.
     */
    private boolean hasTitle = false, hasMsg = false, hasPositive = false, hasNegative = false;
    private Activity activity;
    View contentView;
    /**
     * Real screen size in pixels from ScreenUtils, captured once in the constructor. Every width
     * below is a fraction of screenWidth, and setMessage compares the two values to detect
     * landscape.
     */
    int screenWidth = 0, screenHeight = 0;
    /**
     * Width fraction used by setMessage, setMessageLeft and setContentView3. setMessage lowers it
     * to 0.5 in landscape, and it stays there for every later call on this builder.
     */
    private double msgWidthRatio = 0.85;
    /**
     * Default width fraction, applied right after inflation and used again to size the two-button
     * row.
     */
    double dialogWidthRatio = 0.73;

    public CustomDialogBuilder(Context context) {
        // The cast throws ClassCastException for any Context that is not an Activity, such as an
        // application context.
        activity = (Activity)context;
        if(!activity.isFinishing() || !activity.isDestroyed()) {
            screenHeight = ScreenUtils.getRealScreenHeight();
            screenWidth = ScreenUtils.getRealScreenWidth();
        }
    }

    /**
     * Inflates a fresh layout, hides the title, message and both buttons, and wraps the result in
     * a Dialog with the caller's theme. It is identical to buildDialog except for the style. Views
     * and texts set before this call are lost with the old layout.
     */
    public CustomDialogBuilder createDialog(int style){
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_custom, null);
        parentLayout = contentView.findViewById(R.id.parentview);
        closeView = contentView.findViewById(R.id.closeDlg);
        bgLayout = contentView.findViewById(R.id.lLayout_bg);
        titleView = contentView.findViewById(R.id.txt_title);
        titleView.setVisibility(View.GONE);
        msgView = contentView.findViewById(R.id.txt_msg);
        msgView.setVisibility(View.GONE);
        negativeBtn = contentView.findViewById(R.id.btn_pos);
        negativeBtn.setVisibility(View.GONE);
        positiveBtn = contentView.findViewById(R.id.btn_neg);
        positiveBtn.setVisibility(View.GONE);

        // The close icon goes through dismissDialog, so it only dismisses while the dialog is
        // showing.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        dialog = new Dialog(activity, style);
        dialog.setContentView(contentView);
        // The listener returns false for every key, so key events keep their default handling.
        // Combined with setCancelable(false) below, Back does not close the dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    }
                }
                return false;
            }
        });
        dialog.setCancelable(false);
        // Example: a 1080-pixel-wide screen gives (int)(1080 × 0.73) = 788 pixels for the
        // background layout, until a message or content setter replaces it.
        bgLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth * dialogWidthRatio), LinearLayout.LayoutParams.WRAP_CONTENT));
        // A Dialog keeps only one dismiss listener, so this one is replaced if
        // setOnDismissListener is called later.
        dialog.setOnDismissListener(di -> dismissCurrent(di));
        return this;
    }

    private static void dismissCurrent(DialogInterface di) {
        di.dismiss();
    }


    /**
     * Must be called after createDialog or buildDialog, since it writes to the dialog they create.
     * It overwrites the default dismiss listener installed there.
     */
    public CustomDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener dismissLsn) {
        dialog.setOnDismissListener(dismissLsn);
        return this;
    }

    /**
     * Same steps as createDialog, with the theme fixed to AlertDialogStyle.
     */
    public CustomDialogBuilder buildDialog() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_custom, null);
        parentLayout = contentView.findViewById(R.id.parentview);
        closeView = contentView.findViewById(R.id.closeDlg);
        bgLayout = contentView.findViewById(R.id.lLayout_bg);
        titleView = contentView.findViewById(R.id.txt_title);
        titleView.setVisibility(View.GONE);
        msgView = contentView.findViewById(R.id.txt_msg);
        msgView.setVisibility(View.GONE);
        negativeBtn = contentView.findViewById(R.id.btn_pos);
        negativeBtn.setVisibility(View.GONE);
        positiveBtn = contentView.findViewById(R.id.btn_neg);
        positiveBtn.setVisibility(View.GONE);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        dialog = new Dialog(activity, R.style.AlertDialogStyle);
        dialog.setContentView(contentView);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    }
                }
                return false;
            }
        });
        dialog.setCancelable(false);
        bgLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth * dialogWidthRatio), LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setOnDismissListener(di -> dismissSelf(di));
        return this;
    }

    private static void dismissSelf(DialogInterface di) {
        di.dismiss();
    }


    /**
     * Stores the text and sets hasTitle; the title view stays hidden until refreshButtons runs at
     * show time. An empty string is stored as a single space, and every other value, null
     * included, goes to setText unchanged.
     */
    public CustomDialogBuilder setTitle(String str) {
        hasTitle = true;
        if ("".equals(str)) {
            titleView.setText(" ");
        } else {
            titleView.setText(str);
        }
        return this;
    }


    /**
     * Besides setting the text, resizes the background layout to screenWidth × msgWidthRatio,
     * replacing the 0.73 default. Example: a portrait 1080 × 2340 screen gives (int)(1080 × 0.85)
     * = 918 pixels. A landscape 2340 × 1080 screen first drops the ratio to 0.5 and gives 1170
     * pixels.
     */
    public CustomDialogBuilder setMessage(String str) {
        hasMsg = true;
        if ("".equals(str)) {
            msgView.setText(" ");
        } else {
            msgView.setText(str);
        }

        if (screenHeight < screenWidth) {
            msgWidthRatio = 0.5;
        }
        bgLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth * msgWidthRatio), LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public CustomDialogBuilder setMessageLeft(String str) {
        // Left-aligns the message. Unlike setMessage it never checks orientation, so it uses 0.85
        // unless an earlier setMessage call already switched the ratio to 0.5.
        msgView.setGravity(Gravity.LEFT);
        hasMsg = true;
        if ("".equals(str)) {
            msgView.setText(" ");
        } else {
            msgView.setText(str);
        }
        bgLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth * msgWidthRatio), LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    /**
     * Replaces everything inside parentLayout with the caller's view and sizes the background to
     * screenWidth × msgWidthRatio. The parameter shadows the contentView field, which keeps the
     * inflated root.
     */
    public CustomDialogBuilder setContentView3(View contentView) {
        parentLayout.removeAllViews();
        parentLayout.addView(contentView);
        bgLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth * msgWidthRatio), LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Works like setContentView3 but with a fraction chosen by the caller. For example, 0.9 on a
     * 1080-pixel screen gives 972 pixels.
     */
    public CustomDialogBuilder setContentView2(View contentView, double widthFactor) {
        parentLayout.removeAllViews();
        parentLayout.addView(contentView);
        bgLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth * widthFactor), LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public CustomDialogBuilder setBackgroundRes(int resId) {
        bgLayout.setBackgroundResource(resId);
        return this;
    }

    /**
     * Overrides the setCancelable(false) applied during inflation, so the dialog must already
     * exist.
     */
    public CustomDialogBuilder setCancelable(boolean bool) {
        dialog.setCancelable(bool);
        return this;
    }

    /**
     * A null or empty label falls back to a fixed default text. The wrapper dismisses the dialog
     * before calling the listener, so the listener runs while the dialog is already closing. With
     * a null listener the button only dismisses.
     */
    public CustomDialogBuilder setPositiveButton(String str, final View.OnClickListener listener) {
        hasPositive = true;
        if (str == null || "".equals(str)) {
            positiveBtn.setText("确定");
        } else {
            positiveBtn.setText(str);
        }
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    /**
     * Mirrors setPositiveButton with its own default label, but the order is reversed. The
     * listener runs first, while the dialog is still showing, and then the dialog is dismissed.
     */
    public CustomDialogBuilder setNegativeButton(String str, final View.OnClickListener listener) {
        hasNegative = true;
        if (str == null || "".equals(str)) {
            negativeBtn.setText("取消");
        } else {
            negativeBtn.setText(str);
        }
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Applies the recorded flags to the views. The title and message are only ever made visible,
     * never hidden again, so a flag once set stays in effect for later shows. With no buttons, the
     * positive button stays hidden but gets a click handler that only dismisses.
     */
    private void refreshButtons() {
        boolean b = hasTitle;
        if (hasTitle) {
            titleView.setVisibility(View.VISIBLE);
        }
        if (hasMsg) {
            msgView.setVisibility(View.VISIBLE);
        }
        if ((!hasPositive) && (!hasNegative)) {
            positiveBtn.setText("");
            positiveBtn.setVisibility(View.GONE);
            positiveBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        //两按钮样式
        if (hasPositive && hasNegative) {
            positiveBtn.setVisibility(View.VISIBLE);
            // The two buttons are each sized from half of screenWidth × dialogWidthRatio, in
            // pixels.
            positiveBtn.setWidth((int) (screenWidth * 0.5 * dialogWidthRatio));
            // Example: on a 1080-pixel screen each button gets (int)(1080 × 0.5 × 0.73) = 394
            // pixels.
            negativeBtn.setWidth((int) (screenWidth * 0.5 * dialogWidthRatio));
            negativeBtn.setVisibility(View.VISIBLE);
        }
        //单按钮样式
        if (hasPositive && (!hasNegative)) {
            positiveBtn.setVisibility(View.VISIBLE);
            // A lone button switches to the single-button background drawable. When both buttons
            // show, they keep the backgrounds from the layout.
            positiveBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
        //单按钮样式
        if (!(hasPositive) && hasNegative) {
            negativeBtn.setVisibility(View.VISIBLE);
            negativeBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }


    /**
     * Does nothing when no dialog has been created yet or when it is not showing.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns without showing when the activity is destroyed or finishing. The window gravity and
     * alpha are set, and refreshButtons applies the flags, before show() is called. show() is
     * reached only on API level 17 or higher.
     */
    public void showDialog() {
        if (activity != null && Build.VERSION.SDK_INT >= 17 && activity instanceof Activity) {
            if (activity.isDestroyed()) {
                return;
            }
        }

        if (activity != null && !activity.isFinishing()) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            lp.alpha = 1f;
            dialog.onWindowAttributesChanged(lp);
            refreshButtons();

            if (Build.VERSION.SDK_INT >= 17) {
                if (!activity.isDestroyed()) {
                    dialog.show();
                }
            }
        }
    }
    /**
     * Runs the same checks and steps as showDialog, but uses the caller's gravity (for example
     * Gravity.BOTTOM) and first shows or hides the close icon.
     */
    public void showWithGravity(int gravity, boolean showClose) {
        if (activity != null && Build.VERSION.SDK_INT >= 17 && activity instanceof Activity) {
            if (activity.isDestroyed()) {
                return;
            }
        }
        if(showClose) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }

        if (activity != null && !activity.isFinishing()) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(gravity);
            lp.alpha = 1f;
            dialog.onWindowAttributesChanged(lp);
            refreshButtons();

            if (Build.VERSION.SDK_INT >= 17) {
                if (!activity.isDestroyed()) {
                    dialog.show();
                }
            }
        }
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp / scale + 0.5f);
    }
}
