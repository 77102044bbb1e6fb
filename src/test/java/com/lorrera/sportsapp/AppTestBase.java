package com.lorrera.sportsapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.lorrera.sportsapp.db.UserData;
import com.lorrera.sportsapp.network.ApiClient;
import com.lorrera.sportsapp.utils.ApiParser;
import com.lorrera.sportsapp.view.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;
import schoolserver.State;

/**
 * Tests that run the app against the school's server stand-in. Each test starts as a fresh process would:
 * the singletons the app keeps in static fields are cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        freshProcess();
        startProcess();
        Phone.start();
        server = SchoolServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        freshProcess();
    }

    private static void freshProcess() throws Exception {
        MyApplication.currentUser = null;
        clearStatic(ApiClient.class, "instance");
        clearStatic(EventBus.class, "defaultInstance");
        clearStatic(ToastUtil.class, "toast");
        // FileProvider keeps the paths of the process it first served; each test has its own.
        Field providerPaths = FileProvider.class.getDeclaredField("sCache");
        providerPaths.setAccessible(true);
        ((java.util.Map<?, ?>) providerPaths.get(null)).clear();
        // A click ends ButterKnife's debounce only once the looper runs again, which a test may not do.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        for (Field f : MlKitContext.class.getDeclaredFields()) {
            if (f.getType() == MlKitContext.class) {
                clearStatic(MlKitContext.class, f.getName());
            }
        }
    }

    /**
     * What the phone gives the app's process when it starts: the manifest's content providers are
     * created, and the media player plays any sound or video (each 10 s long).
     */
    @SuppressWarnings("unchecked")
    static void startProcess() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers == null ? new ProviderInfo[0] : info.providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    /** The video the view plays reaches its end (videos last 10 s, as the media player gives them). */
    static void videoEnds(VideoView video) {
        ShadowVideoView shadow = shadowOf(video);
        if (video.getDuration() <= 0) {
            shadow.setDuration(10_000);
        }
        video.seekTo(video.getDuration());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadow.getOnCompletionListener().onCompletion(null);
    }

    /** What the phone's media framework reads from the coach's video once the app has it: 5 s, 3 frames. */
    static void coachVideoDecodes(int item) {
        String video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("CacheVideo"), item + ".mp4").getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT, "3");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        Bitmap frame = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        for (int i = 0; i < 3; i++) {
            ShadowMediaMetadataRetriever.addFrame(video, i * 5_000_000L / 3, frame);
        }
    }

    private static void clearStatic(Class<?> cls, String field) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Logs the student in on the server and stores it on the device as the current user. */
    protected UserData loginAs(long studentId) throws Exception {
        JSONObject reply;
        synchronized (server.state()) {
            State.Student student = server.state().student(studentId);
            State.Session session = server.state().login(student, student.phone);
            reply = new JSONObject(SchoolServer.ok(server.state().userJson(session)).toString());
        }
        UserData user = ApiParser.parseUser(reply);
        MyApplication.saveCurrentUser(user);
        MyApplication.setDefaultUser("student");
        MyApplication.currentUser = null;
        return user;
    }

    /** Lets app time pass, with real time for the server's replies. */
    protected static void pass(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets app time pass until the condition holds (at most 10 s of real time). */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        Phone.show(activity);
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The screen the app started last, opened as the phone would open it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Class<T> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return start(expected, next);
    }
}
