/*
 * Wraps a focusable PopupWindow holding a given content view. It drops the window below an anchor
 * view and reports every dismissal to an optional DismissCallback. The window is built in the
 * constructor, so show, dismiss and setWidth can be called right away.
 */
package com.lorrera.sportsapp.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupHelper {

    private PopupWindow popupWindow;
    private View anchorView;
    private View contentView;
    private Context context;

    private PopupHelper.DismissCallback dismissCallback;

    public PopupHelper(Context context, View contentView, View view) {
        this.context = context;
        this.contentView = contentView;
        this.anchorView = view;
        createPopup();
    }

    public void setWidth(int width) {
        popupWindow.setWidth(width);
    }

    public void createPopup() {
        // Full width, height fitted to the content, and focusable, so the window takes touches and
        // key events while it is open.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // A background drawable combined with outside-touchable lets a touch outside the window
        // dismiss it.
        ColorDrawable dw = new ColorDrawable(0x0);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Fires on every dismissal, whether from dismiss() or an outside touch, and forwards it to
        // the callback when one is set.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (dismissCallback != null) {
                    dismissCallback.onDismiss2();
                }
            }
        });
    }

    public void show() {
        // Placed below the anchor with a 5-pixel downward offset.
        popupWindow.showAsDropDown(anchorView, 0, 5);
    }

    public void dismiss() {
        // The guard makes repeated calls harmless when the window is already closed.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setDismissCallback(PopupHelper.DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public interface DismissCallback {
        public void onDismiss2();
    }
}
