/*
 * Starts one AppServer for the whole JVM in a static block, serving a temporary folder, and sets
 * its URL as the app.server.url property before any test runs, so the app reads that address.
 * Tests lay files into the folder, drive the main looper through idle, tap and waitUntil, and read
 * started activities with nextStarted. After each test, closeApp empties the folder, clears every
 * event bus observer by reflection and ends Sugar ORM, so the next test's application starts
 * fresh.
 */
package com.huawei.hms.videoeditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.hms.videoeditor.config.Constants;
import com.huawei.hms.videoeditor.utils.SPTool;
import com.jeremyliao.liveeventbus.core.LiveEventBusCore;
import com.orm.SugarContext;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/**
 * Shared by the tests: the app server stand-in on a free loopback port over a folder that each
 * test lays, and the clean-up of what outlives a test in this JVM (event bus observers, the
 * database, the server's folder).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Shared by every test class in this JVM; only its files are removed between tests.
     */
    static File serverDir;
    static AppServer server;

    static {
        try {
            serverDir = Files.createTempDirectory("app-server").toFile();
            // Port 0 asks the system for any free port, and url() then reports the one chosen.
            server = AppServer.start(0, serverDir);
            System.setProperty("app.server.url", server.url());
        } catch (IOException e) {
            // Failing here makes the class fail to initialise, so every test in it errors.
            throw new IllegalStateException(e);
        }
    }

    @After
    public void closeApp() throws ReflectiveOperationException {
        // Only the folder's entries are deleted; the folder itself stays for the next test.
        for (File file : serverDir.listFiles()) {
            file.delete();
        }
        // The bus map is private inside LiveEventBusCore, so reflection reaches it; clearing it
        // drops observers left by the finished test's activities, which would otherwise react to
        // later posts.
        Field bus = LiveEventBusCore.class.getDeclaredField("bus");
        bus.setAccessible(true);
        ((Map<?, ?>) bus.get(LiveEventBusCore.get())).clear();
        // Closes the database so that the next test's MyApplication can set up Sugar again.
        SugarContext.terminate();
    }

    static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    static void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.INTERNET);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap at the centre of the view, dispatched to its window's root. */
    static void tap(View view) {
        // Idles first so that pending layout gives the view its final position and size.
        idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Example: a view at (100, 200) sized 80x40 is tapped at (140, 220).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp and point, so the root sees a click with no movement.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Runs the main looper until the condition holds, while the network answers. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 seconds, before the assertion fails with "timed
        // out".
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Sleeping lets the server and network threads progress; idle then runs the callbacks
            // they posted to the main looper.
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void lay(String name, String text) throws IOException {
        Files.write(new File(serverDir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static void layResource(String name, String resource) throws IOException {
        try (InputStream in = AppTestBase.class.getResourceAsStream("/" + resource)) {
            // Files.copy fails if the target already exists, so each name can be laid once per
            // test.
            Files.copy(in, new File(serverDir, name).toPath());
        }
    }

    /** Serves the config and starts the app again, as a new process would, until it has fetched it. */
    static void startAppWithConfig(String config) throws Exception {
        lay("config.json", config);
        // Calling onCreate on the running application repeats its start-up, which is what fetches
        // config.json from the server again.
        app().onCreate();
        // Waits until the stored config string equals exactly what was laid.
        waitUntil(() -> config.equals(SPTool.getInstance().get(Constants.SP_VCUT_APP_CONFIG, "")));
    }

    static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null both when nothing was started and for an implicit intent; each call
        // consumes one started intent, so repeated calls walk through the starts in order.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
