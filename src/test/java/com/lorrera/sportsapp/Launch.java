package com.lorrera.sportsapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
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
import org.robolectric.util.ReflectionHelpers;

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

    private final Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.lorrera.sportsapp", WelcomeActivity.class.getName());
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
        server.state().mainMenu.nav.forEach(group -> group.stream().filter(i -> i.aiVideoUrl != null)
                .forEach(i -> AppTestBase.coachVideoDecodes(i.id)));
        try {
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

    /** Whether the context is the top screen or belongs to no screen. */
    private boolean onTop(android.content.Context c) {
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return !(c instanceof Activity) || c == top();
    }

    /** The top dialog still showing over the top screen (a screen may show several at once). */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && onTop(shown.get(i).getContext())) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The pop-up window showing over the top screen, else the top dialog, else the top screen. */
    private View root() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (w != null && w.isShowing() && onTop(w.getContentView().getContext())) {
            return w.getContentView().getRootView();
        }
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
            case "pick": pick((AbsListView) find(p, line), Integer.parseInt(p[2])); break;
            case "js": js(line.split("\\s+")); break;
            case "back": back(); break;
            case "relaunch": while (!stack.isEmpty()) { pop(stack.size() - 1, false); } push(launcher, -1); break;
            case "expire": synchronized (server.state()) { server.state().expireLogins(); } break;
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
        View itemView;
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            if (rv.findViewHolderForAdapterPosition(n) == null) {
                // scrolled into view first, as a finger would
                rv.scrollToPosition(n);
                rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
                rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
            }
            itemView = rv.findViewHolderForAdapterPosition(n).itemView;
        } else {
            AdapterView<?> a = (AdapterView<?>) list;
            itemView = a.getChildAt(n - a.getFirstVisiblePosition());
            if (row.length == 1) {
                a.performItemClick(itemView, n, a.getAdapter().getItemId(n));
                return;
            }
        }
        if (row.length > 1) {
            itemView.findViewById(list.getResources().getIdentifier(row[1], "id", "com.lorrera.sportsapp")).performClick();
        } else {
            tap(itemView);
        }
    }

    /** Turns the wheel (a list that settles on a row when its scroll stops) until its row N is on top, as a finger would. */
    private void pick(AbsListView wheel, int n) throws InterruptedException {
        wheel.setSelectionFromTop(n, 0);
        pass(100);
        ReflectionHelpers.<AbsListView.OnScrollListener>getField(wheel, "mOnScrollListener")
                .onScrollStateChanged(wheel, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The page in the top screen's WebView calls a method of the app's JavaScript bridge: js NAME ARG... */
    private void js(String[] a) throws Exception {
        Object bridge = shadowOf(Frames.find(top().getWindow().getDecorView(), WebView.class)).getJavascriptInterface("Android");
        for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(a[1]) && m.getParameterCount() == a.length - 2 && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                m.invoke(bridge, (Object[]) java.util.Arrays.copyOfRange(a, 2, a.length));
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
            start(next.intent, next.requestCode);
        }
        for (int i = stack.size() - 1; i >= 0; i--) { // a finished screen goes, on top or beneath
            if (stack.get(i).get().isFinishing()) {
                pop(i, true);
            }
        }
    }

    /**
     * Starts a screen as Android does: a singleTask screen already there, or one started with CLEAR_TOP, comes
     * to the top with the new intent (made anew unless singleTask or SINGLE_TOP) and the screens above it go;
     * with NEW_TASK and CLEAR_TASK every other screen goes. The phone's crop app answers a crop.
     */
    private void start(Intent intent, int requestCode) {
        if ("com.android.camera.action.CROP".equals(intent.getAction())) {
            crop(intent);
            return;
        }
        int f = intent.getFlags();
        int i = stack.size() - 1;
        while (i >= 0 && !stack.get(i).get().getComponentName().equals(intent.getComponent())) {
            i--;
        }
        ActivityInfo info = intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
        boolean singleTask = info != null && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        boolean clearTask = (f & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (f & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        int from = clearTask ? 0 : i >= 0 && (singleTask || (f & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) ? i : stack.size();
        boolean reuse = !clearTask && from == i && (singleTask || (f & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        if (reuse) { // it comes to the top with the new intent
            ActivityController<? extends Activity> c = stack.get(i);
            stack.get(stack.size() - 1).pause();
            c.newIntent(intent);
            (c == stack.get(stack.size() - 1) ? c : c.restart()).resume();
            from = i + 1;
        } else {
            push(intent, requestCode);
        }
        while (stack.size() - (reuse ? 0 : 1) > from) {
            pop(from, false);
        }
    }

    /** The phone's crop app: the picture it is given goes to the intent's output Uri; RESULT_OK. */
    private void crop(Intent intent) {
        android.net.Uri out = intent.getParcelableExtra("output");
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(intent.getData())) {
            Files.copy(in, Paths.get(out.getPath()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(out));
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

    /** Screen i is destroyed; when it finished, the one beneath gets its result and, if it is now on top, comes back. */
    private void pop(int i, boolean finished) {
        ActivityController<? extends Activity> c = stack.remove(i);
        Intent intent = startIntents.remove(i);
        int requestCode = requestCodes.remove(i);
        Activity gone = c.get();
        c.close();
        if (finished && i > 0) {
            Activity below = stack.get(i - 1).get();
            if (requestCode >= 0) {
                shadowOf(below).receiveResult(intent, shadowOf(gone).getResultCode(), shadowOf(gone).getResultIntent());
            }
            if (i == stack.size() && !below.isFinishing()) {
                stack.get(i - 1).restart().resume();
            }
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
