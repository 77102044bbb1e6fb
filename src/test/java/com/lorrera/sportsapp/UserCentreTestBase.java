/*
 * Helpers for Robolectric tests that read and tap views on an activity, a dialog or a plain view,
 * then run pending main-looper work so the app's reaction happens before the test checks it. root
 * turns any screen into its view tree, and text, click and find search that tree by id or by shown
 * text. dialog, input and toast read Robolectric's record of the latest dialog and toast. row
 * forces a layout so an off-screen RecyclerView row gets a holder, and started polls through
 * waitUntil for the next activity started.
 */
package com.lorrera.sportsapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Reading and tapping screens, dialogs and rows for the user-centre tests. */
abstract class UserCentreTestBase extends AppTestBase {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A Dialog or an Activity gives its window's decor view, so the whole window is searched; any
     * other object must already be a View, or the cast throws.
     */
    static View root(Object screen) {
        return screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView()
                : screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
    }

    static String text(Object screen, int id) {
        return ((TextView) root(screen).findViewById(id)).getText().toString();
    }

    static void click(Object screen, int id) {
        root(screen).findViewById(id).performClick();
        // Idling the main looper runs work the click posted, such as listeners that post, dialogs
        // shown or toasts, before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view showing the text (or its clickable parent). */
    static void click(Object screen, String text) {
        View v = find(root(screen), text);
        // Climbs from the matched text to its first clickable ancestor, for example a TextView
        // inside a clickable row; a text that is not found gives null, and the call fails here.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible view showing the text. */
    static View find(View v, String text) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden text is never
        // matched; the search is depth-first in child order and returns the first match.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog gives null, the same as no dialog at all.
        return d != null && d.isShowing() ? d : null;
    }

    static void input(String value) {
        ((EditText) dialog().findViewById(R.id.input)).setText(value);
        click(dialog(), R.id.confirm);
    }

    static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    /** Row n of a list, scrolled into view. */
    static View row(RecyclerView list, int n) {
        list.scrollToPosition(n);
        // scrollToPosition only asks for a layout; measuring and laying out now at the list's
        // current size binds row n, so its holder can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(n).itemView;
    }

    /** The next screen the app starts (waiting for it). */
    static Intent started() throws InterruptedException {
        // A one-element array lets the lambda keep the intent it polled; getNextStartedActivity
        // removes each intent it returns, so the one found is the one returned.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }
}
