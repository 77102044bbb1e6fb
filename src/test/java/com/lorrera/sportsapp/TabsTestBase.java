package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.function.Function;

import schoolserver.State;

/**
 * What the main menu's tests share: shown views and dialogs found by their text, the screen the
 * app started next, and the server asked directly.
 */
abstract class TabsTestBase extends AppTestBase {

    /** The shown view under root that shows text (or its clickable parent); null when none. */
    static View shown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v.isClickable() ? v : root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A tap, then the main thread's pending work (ButterKnife takes one tap until then). */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View root, String text) {
        View v = shown(root, text);
        assertNotNull("no view shows " + text, v);
        tap(v);
    }

    static void click(Dialog dialog, String text) {
        click(dialog.getWindow().getDecorView(), text);
    }

    /** The top shown dialog that shows text, or null. */
    static Dialog dialog(String text) {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && shown(d.getWindow().getDecorView(), text) != null) return d;
        }
        return null;
    }

    static Dialog waitForDialog(String text) throws InterruptedException {
        waitUntil(() -> dialog(text) != null);
        return dialog(text);
    }

    static void closeDialogs() {
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of a view in a row, or null while the row is not laid out. */
    static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : text(holder.itemView, id);
    }

    static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    /** The screen (or outside intent) the app started next. */
    static Intent next() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent started(Class<?> cls) throws InterruptedException {
        Intent next = next();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Reads or changes the server's state under its lock. */
    <T> T onServer(Function<State, T> use) {
        synchronized (server.state()) {
            return use.apply(server.state());
        }
    }

    /** Posts a body to the server as the app does, with a login's token (or none). */
    JsonObject call(String path, String body, String token) throws Exception {
        HttpRequest.Builder req = HttpRequest.newBuilder(URI.create(server.baseUrl() + "/sports-app" + path))
                .POST(HttpRequest.BodyPublishers.ofString(body));
        if (token != null) req.header("Token", token);
        String reply = HttpClient.newHttpClient().send(req.build(), HttpResponse.BodyHandlers.ofString()).body();
        return JsonParser.parseString(reply).getAsJsonObject();
    }
}
