package com.galvofen.status.whats_up;

import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import java.nio.file.Paths;
import java.util.TreeSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): opens the launcher's screen under Robolectric, with the ad-settings
 * stand-in answering from stubs/ad-settings.json or from -Dsettings=FILE, and prints the screen that
 * it opens and the extras it hands on. Surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() throws Exception {
        HttpServer server = AdServer.start(Paths.get(System.getProperty("settings", "stubs/ad-settings.json")));
        try {
            Intent next = open(launch());
            System.out.println("opened " + next.getComponent().getShortClassName());
            Bundle extras = next.getExtras();
            for (String key : new TreeSet<>(extras.keySet())) {
                System.out.println("  " + key + " = " + extras.get(key));
            }
        } finally {
            server.stop(0);
        }
    }

    /** Starts the app as the launcher does. */
    public static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper while the requests go on, until the screen opens another. */
    public static Intent open(Activity screen) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError(screen.getLocalClassName() + " opened nothing");
    }
}
