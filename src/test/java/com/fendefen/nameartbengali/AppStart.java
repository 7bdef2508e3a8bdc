/*
 * Boots the app under Robolectric as a launcher would, then saves a PNG of each screen it reaches.
 * The test resolves the launcher from the manifest, drives its start button, builds the activity
 * that button asked for, and draws each window's decor view into a bitmap.
 */
package com.fendefen.nameartbengali;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app under Robolectric (the Android host here): the manifest's launcher activity, a
 * tap on its start button, then the edit screen; writes a screenshot of each to screenshots/ in
 * the working directory. Run by `mvn -q test-compile exec:exec@start`.
 */
public class AppStart extends AppTestSupport {

    /**
     * Runs the test outside a JUnit runner and prints any failure traces; the exit code, 0 on
     * success and 1 otherwise, tells the build the outcome.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException, ClassNotFoundException {
        // Resolved from the manifest rather than named, so the shot follows whichever activity is
        // declared as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible, so its views are
        // laid out before drawing; idle then runs posted main-looper work.
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        idle();
        screenshot(home, "home.png");
        home.findViewById(R.id.start).performClick();
        // Robolectric records the started intent instead of launching it, so the next activity is
        // built by hand from it.
        Intent next = shadowOf(home).getNextStartedActivity();
        Activity edit = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        idle();
        screenshot(edit, "edit.png");
    }

    private static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view; a view that is not yet laid out (0 wide)
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory, which the printed absolute path makes visible.
        File file = new File("screenshots", name).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
