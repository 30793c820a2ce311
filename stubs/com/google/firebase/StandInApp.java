// Stand-in helper with no Firebase counterpart: the Auth, Firestore and Storage stand-ins keep
// their state per Application instance (Robolectric makes a new one per test), and their
// getInstance() takes no Context, so they ask the framework which Application is running.
package com.google.firebase;

import android.app.Application;

public final class StandInApp {
    private StandInApp() {
    }

    /** The running Application, or null outside an Android process. */
    public static Application current() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception | LinkageError e) {
            return null;
        }
    }
}
