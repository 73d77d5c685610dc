/*
 * Builds LoadingActivity from a launcher intent, then follows each explicitly started activity by
 * building the next one from its intent, draining the main looper after each step so that posted
 * work and further starts happen. The last activity's decor view is drawn into a bitmap, with the
 * latest showing dialog centred over a dim layer, and saved as start.png. A depth-first walk then
 * prints every visible, non-empty TextView.
 */
package com.huawei.hms.videoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command, not a test: Robolectric plays the host. It creates MyApplication,
 * starts LoadingActivity as the launcher would and each activity that the app then starts, writes
 * a PNG of the screen (the front activity and any dialog over it) and prints its visible text.
 * Run: mvn -B test -Dtest=AppStart -Dapp.server.url=http://127.0.0.1:PORT
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws IOException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup takes the activity through create, start, postCreate, resume and visible, so its
        // layout exists and is attached.
        Activity front = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Stops at the first intent without a component, such as an implicit one, because no class
        // can be built from it; each built activity becomes front, and its own started intents are
        // read next.
        for (Intent next = shadowOf(front).getNextStartedActivity(); next != null && next.getComponent() != null;
                next = shadowOf(front).getNextStartedActivity()) {
            front = Robolectric.buildActivity(classOf(next), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = front.getWindow().getDecorView();
        // Only the latest dialog is checked; an older one that is still showing is not drawn.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View over = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;

        // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero width or
        // height for a view that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (over != null) {
            // Alpha 96 of 255 darkens the screen under the dialog.
            canvas.drawColor(Color.argb(96, 0, 0, 0));
            // Centres the dialog: a 1080x1920 screen and a 900x600 dialog give an offset of (90,
            // 660).
            canvas.translate((bitmap.getWidth() - over.getWidth()) / 2f, (bitmap.getHeight() - over.getHeight()) / 2f);
            over.draw(canvas);
        }
        // -Dscreenshot.dir chooses the folder; otherwise it is target/screenshots under the
        // working directory.
        File png = new File(System.getProperty("screenshot.dir", "target/screenshots"), "start.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + front.getClass().getSimpleName() + (over != null ? " with a dialog" : "") + ", picture: " + png.getAbsolutePath());
        printText(screen);
        if (over != null) {
            System.out.println("-- dialog:");
            printText(over);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The unchecked cast holds only if the component names an Activity class on the test
            // classpath; an unknown name stops the run.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void printText(View view) {
        // A view that is not VISIBLE hides its whole subtree, so the walk skips its children too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
