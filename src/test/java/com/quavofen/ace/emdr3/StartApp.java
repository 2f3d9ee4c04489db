package com.quavofen.ace.emdr3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackOfficeServer;

/**
 * Starts the app as the launcher does: the manifest's MAIN/LAUNCHER activity, created through
 * TheApp under Robolectric. Prints the screen's title and visible texts and writes a screenshot to
 * target/start-screen.png. Not a test (surefire runs it only when named):
 * {@code mvn -B -ntp -o test -Dtest=StartApp}
 */
@RunWith(StartApp.Runner.class)
public class StartApp {

    /**
     * Draws for real with Robolectric's native graphics where it ships them (Linux x86-64, macOS,
     * Windows); elsewhere the screenshot shows only the backgrounds. The back office is the
     * stand-in server, serving the folder target/backoffice.
     */
    public static class Runner extends RobolectricTestRunner {
        static {
            String os = System.getProperty("os.name");
            String arch = System.getProperty("os.arch");
            if (!os.startsWith("Linux") || arch.equals("amd64") || arch.equals("x86_64")) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
            try {
                new BackOfficeServer(Files.createDirectories(Paths.get("target/backoffice")), 0).useAsProxy();
                System.setProperty("backoffice.server", "http://appserver.example");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("App:    " + app.getClass().getName());
        System.out.println("Screen: " + screen.getName());
        System.out.println("Title:  " + activity.getTitle());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("Opens:  " + next.getComponent().getClassName());
        }

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text:   " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
