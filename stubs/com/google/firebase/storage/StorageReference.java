// Stand-in for com.google.firebase.storage.StorageReference (firebase-storage is not served
// here): a path under the app's files dir (see FirebaseStorage). Every call completes at once
// with a real play-services Task, so getDownloadUrl() needs no looper to complete.
package com.google.firebase.storage;

import android.app.Application;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StandInApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps a slash-joined path to a file under FirebaseStorage.root(). putFile copies the bytes before
 * it returns, so, unlike Firebase's background upload, its task is already complete.
 * getDownloadUrl gives a loopback http URL from StorageFileServer instead of a Firebase-hosted
 * https one.
 */
public class StorageReference {
    private final FirebaseStorage storage;
    private final String path; // "a/b/c", no leading or trailing slash; "" is the root

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(part);
        }
        return new StorageReference(storage, sb.toString());
    }

    File file() {
        return path.isEmpty() ? FirebaseStorage.root() : new File(FirebaseStorage.root(), path);
    }

    /** Copies the file or content Uri to this path, replacing what was there. */
    public UploadTask putFile(Uri uri) {
        if (path.isEmpty()) {
            throw new IllegalArgumentException("Cannot upload to the root of the bucket");
        }
        File target = file();
        try (InputStream in = open(uri)) {
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Could not create " + parent);
            }
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(this)));
        } catch (IOException | RuntimeException e) {
            // Failures complete with a plain Exception, where Firebase fails storage tasks with a
            // StorageException carrying an error code.
            return new UploadTask(Tasks.forException(new Exception("An unknown error occurred, please check the "
                    + "HTTP result code and inner exception for server response.", e)));
        }
    }

    private static InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return new FileInputStream(uri.getPath());
        }
        Application app = StandInApp.current();
        InputStream in = app == null ? null : app.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }

    public Task<Uri> getDownloadUrl() {
        File f = file();
        if (!f.isFile()) {
            return Tasks.forException(new Exception("Object does not exist at location."));
        }
        return Tasks.forResult(StorageFileServer.urlFor(path));
    }

    /** Files directly under this path, as Firebase lists a folder (items only; the app reads no prefixes). */
    public Task<ListResult> listAll() {
        List<StorageReference> items = new ArrayList<>();
        File[] files = file().listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) items.add(child(f.getName()));
            }
        }
        return Tasks.forResult(new ListResult(items));
    }

    public Task<Void> delete() {
        File f = file();
        if (!f.isFile() || !f.delete()) {
            return Tasks.forException(new Exception("Object does not exist at location."));
        }
        return Tasks.forResult(null);
    }

    @Override
    public String toString() {
        return "gs://stand-in/" + path;
    }
}
