package com.lorrera.sportsapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.internal.LocationFeed;
import com.google.zxing.client.android.ScanFeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import schoolserver.SchoolServer;
import schoolserver.SmsGateway;

/**
 * The start: the app launched as a phone's launcher would, with the server stand-in, playing the script
 * named by -Dscript (one action a line, see README.md).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> startIntents = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private CharSequence lastToast;
    private SchoolServer server;

    @Test
    public void run() throws Exception {
        AppTestBase.startProcess();
        server = SchoolServer.start();
        ShadowEnvironment.addExternalDir("storage"); // a phone's shared storage, mounted
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Phone.start();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
            push(launcher, -1);
            report("start");
            for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    System.out.println("> " + line);
                    act(line);
                    report(line);
                }
            }
        } finally {
            server.stop();
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The top dialog still showing over the top screen (a screen may show several at once). */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context c = shown.get(i).getContext();
            while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            if (shown.get(i).isShowing() && (!(c instanceof Activity) || c == top())) {
                return shown.get(i);
            }
        }
        return null;
    }

    private View root() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private void act(String line) throws Exception {
        String[] p = line.split("\\s+", 3);
        switch (p[0]) {
            case "click": find(p, line).performClick(); break;
            case "longclick": find(p, line).performLongClick(); break;
            case "type": ((EditText) find(p, line)).setText(p[2].replace("$SMS", String.valueOf(SmsGateway.lastCode()))); break;
            case "item": item(find(p, line), p[2].split("\\s+")); break;
            case "back": back(); break;
            case "allow": allow(); break;
            case "track": track(p[1]); break;
            case "locate": locate(line.split("\\s+")); break;
            case "ended": AppTestBase.videoEnds(Frames.find(top().getWindow().getDecorView(), VideoView.class)); break;
            case "scan": ScanFeed.add(line.substring(5)); break;
            case "release": release(p); break;
            case "frames": Phone.exercising(); Phone.show(top()); Frames.play(Paths.get(p[1]), this::top, this::follow); break;
            case "wait": pass(Long.parseLong(p[1])); return;
            case "show": show(root(), ""); break;
            case "shot": shot(p[1]); break;
            default: System.out.println("unknown action: " + line);
        }
        pass(100);
    }

    /** The view the action names: an R.id name, or "TEXT" (the view showing it, or its clickable parent). */
    private View find(String[] p, String line) {
        View v;
        if (p[1].startsWith("\"")) {
            String text = line.substring(line.indexOf('"') + 1, line.lastIndexOf('"'));
            v = byText(root(), text);
            while (v != null && !v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
        } else {
            int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(p[1], "id", "com.lorrera.sportsapp");
            v = byId(root(), id);
            if (v == null) {
                v = root().findViewById(id);
            }
        }
        if (v == null) {
            throw new IllegalStateException("no view " + p[1]);
        }
        return v;
    }

    /** Taps a row: the row itself when it takes clicks, else the first part of it that does. */
    private static boolean tap(View v) {
        if (v.isClickable()) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (tap(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Visible, and not a page of a pager that is scrolled away. */
    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE
                && !(v.getParent() instanceof ViewPager && !v.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    /** The first shown view with the id (rows of a list may hide theirs). */
    private static View byId(View v, int id) {
        if (!shown(v)) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byId(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View byText(View v, String text) {
        if (!shown(v)) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps row N of the list; "N PART" taps the view PART (an R.id name) in that row. */
    private static void item(View list, String[] row) {
        int n = Integer.parseInt(row[0]);
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            if (rv.findViewHolderForAdapterPosition(n) == null) {
                // scrolled into view first, as a finger would
                rv.scrollToPosition(n);
                rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
                rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
            }
            View itemView = rv.findViewHolderForAdapterPosition(n).itemView;
            if (row.length > 1) {
                itemView.findViewById(list.getResources().getIdentifier(row[1], "id", "com.lorrera.sportsapp")).performClick();
            } else {
                tap(itemView);
            }
        } else {
            AdapterView<?> a = (AdapterView<?>) list;
            View child = a.getChildAt(n - a.getFirstVisiblePosition());
            if (row.length > 1) {
                child.findViewById(list.getResources().getIdentifier(row[1], "id", "com.lorrera.sportsapp")).performClick();
            } else {
                a.performItemClick(child, n, a.getAdapter().getItemId(n));
            }
        }
    }

    private void back() {
        Dialog d = dialog();
        if (d != null) {
            d.onBackPressed();
            return;
        }
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void allow() {
        Activity a = top();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /** Queues the location fixes of a file, one "latitude longitude" a line, for the location client. */
    private static void track(String file) throws Exception {
        for (String fix : Files.readAllLines(Paths.get(file))) {
            String[] ll = fix.trim().split("\\s+");
            if (ll.length == 2) {
                LocationFeed.add(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]));
            }
        }
    }

    /** Sets where the location client finds the phone: "locate PROVINCE CITY LATITUDE LONGITUDE". */
    private static void locate(String[] a) {
        LocationFeed.set(a[1], a[2], Double.parseDouble(a[3]), Double.parseDouble(a[4]));
    }

    /** The server offers a new app version: release N [necessary]. */
    private void release(String[] p) {
        synchronized (server.state()) {
            server.state().mainMenu.appVersion.versionNo = Integer.parseInt(p[1]);
            server.state().mainMenu.appVersion.necessary = p.length > 2 && p[2].equals("necessary") ? 1 : 0;
        }
    }

    /** Lets app time pass in steps, with real time for the server's replies, following the activities. */
    private void pass(long ms) throws InterruptedException {
        for (long t = 0; t <= ms; t += 50) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.min(50, ms)));
            follow();
        }
    }

    private void follow() {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
            if ((next.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) {
                    pop(false);
                }
            }
            push(next.intent, next.requestCode);
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            pop(true);
        }
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(
                    intent.getComponent() != null ? intent.getComponent().getClassName() : String.valueOf(intent.getAction()));
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause();
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            Phone.show(c.get());
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).stop();
            }
            stack.add(c);
            startIntents.add(intent);
            requestCodes.add(requestCode);
        } catch (ClassNotFoundException e) {
            System.out.println("not an app screen: " + intent);
        }
    }

    private void pop(boolean resumeBelow) {
        int i = stack.size() - 1;
        ActivityController<? extends Activity> c = stack.remove(i);
        Intent intent = startIntents.remove(i);
        int requestCode = requestCodes.remove(i);
        Activity gone = c.get();
        c.pause().stop().destroy();
        if (resumeBelow && !stack.isEmpty()) {
            Activity below = top();
            if (requestCode >= 0) {
                shadowOf(below).receiveResult(intent, shadowOf(gone).getResultCode(), shadowOf(gone).getResultIntent());
            }
            stack.get(stack.size() - 1).restart().resume();
        }
    }

    private void report(String action) {
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) {
            System.out.println("  toast: " + toast);
            lastToast = toast;
        }
        Dialog d = dialog();
        System.out.println("  screen: " + (stack.isEmpty() ? "(app closed)" : top().getClass().getSimpleName())
                + (d != null ? "  dialog: " + d.getClass().getSimpleName() : ""));
    }

    private static void show(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() != View.NO_ID && v.getId() > 0x7f000000
                ? v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println("  " + indent + (id.isEmpty() ? "-" : id) + " " + v.getClass().getSimpleName()
                    + (text.isEmpty() ? "" : " \"" + text.replace("\n", "\\n") + "\""));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                show(((ViewGroup) v).getChildAt(i), indent + " ");
            }
        }
    }

    private void shot(String name) throws Exception {
        View v = root();
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        new File("target/shots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/shots/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  wrote target/shots/" + name + ".png");
    }
}
