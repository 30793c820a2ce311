package com.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.standin.StandInNetwork;
import com.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part in tests: the stand-in server, the network setting that points the app at it, the main looper,
 * and the screens a test opens, which it leaves when the test ends.
 */
public final class AppHost {
    private static StandInServer server;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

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
        // A start is a new process: the user signed in by an earlier test is gone.
        SplashActivity.userVo = null;
        ActivityController<SplashActivity> splash = open(SplashActivity.class, launch);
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
        T activity = open(type, intent).get();
        waitFor(() -> true, 0);
        return activity;
    }

    /** Creates, starts and resumes a screen; {@link #leaveScreens()} takes it down when the test ends. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        opened.add(screen);
        return screen.setup();
    }

    /** Leaves every screen the test opened, newest first, as a user would, so that each one's onDestroy runs. */
    public static void leaveScreens() {
        while (!opened.isEmpty()) opened.remove(opened.size() - 1).close();
    }
}
