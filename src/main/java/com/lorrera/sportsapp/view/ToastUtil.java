/*
 * Shows short toasts through one shared static Toast. The first call creates it from the
 * application context, and later calls replace its text and show it again. Any exception from
 * creating or showing is caught and ignored. A null context returns without showing anything.
 */
package com.lorrera.sportsapp.view;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    static Toast toast;

    public static void showToast(Context context, String text) {
        if(context == null) {
            return;
        }
        context = context.getApplicationContext();
        try {
            if (toast != null) {
                toast.setText(text);
            } else {
                toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {
        }
    }

    public static void showToastSafe(Context context, String text) {
        if (context == null) {
            return;
        }
        showToast(context, text);
    }

    /**
     * Resolves the string resource and passes it on. An unknown id throws
     * Resources.NotFoundException outside the try block.
     */
    public static void showToastRes(Context context, int resid) {
        if(context != null) {
            showToastSafe(context, context.getResources().getString(resid));
        }
    }
}
