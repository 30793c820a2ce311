// Stand-in for com.google.firebase.storage.FirebaseStorage (firebase-storage is not served here):
// files live under the running app's own files dir (files/firebase-storage/<path>), so each
// Application instance (each Robolectric test) has its own. Download URLs are http URLs on
// loopback served from there (see StorageFileServer), because the app treats a profile or post
// image URL as uploaded only when it starts with "http".
package com.google.firebase.storage;

import android.app.Application;

import com.google.firebase.StandInApp;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** The root folder of the running app's files. */
    static File root() {
        Application app = StandInApp.current();
        if (app == null) {
            throw new IllegalStateException("No running Application for the Storage stand-in");
        }
        return new File(app.getFilesDir(), "firebase-storage");
    }
}
