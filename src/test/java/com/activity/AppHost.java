package com.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.standin.StandInNetwork;
import com.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** The host's part in tests: the stand-in server, the network setting that points the app at it, and the main looper. */
public final class AppHost {
    private static StandInServer server;

    private AppHost() {}

    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            server = new StandInServer();
            server.start(0);
        }
        StandInNetwork.install("127.0.0.1", server.getPort());
        return server;
    }

    /** Runs the main looper (where Volley and the stand-ins deliver) until the condition holds. */
    public static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting on the app");
            Thread.sleep(20);
        }
    }

    /** Starts the launcher activity and follows it until it starts the next screen; returns that screen's intent. */
    public static Intent startFromSplash(Intent launch) throws Exception {
        server();
        // Screens of an earlier test are never destroyed; their statics would steer this start.
        MainActivity._MainActivity = null;
        SplashActivity.userVo = null;
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null, 60000);
        return next[0];
    }

    /** The whole start: splash, then the screen it opens, set up and shown. */
    public static MainActivity startApp() throws Exception {
        Intent main = startFromSplash(new Intent(Intent.ACTION_MAIN));
        if (!MainActivity.class.getName().equals(main.getComponent().getClassName()))
            throw new AssertionError("splash opened " + main.getComponent());
        return show(MainActivity.class, main);
    }

    public static <T extends Activity> T show(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        waitFor(() -> true, 0);
        return activity;
    }
}
