// Stand-in internals (no Firebase counterpart) for the Storage stand-in: a tiny HTTP server on
// loopback (an ephemeral port, started on the first download URL) that answers GET /<path> with
// the file of that path under the storage folder of the app running at that moment, so Glide loads the URLs the
// stand-in hands out.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

final class StorageFileServer {
    private static ServerSocket server;

    private StorageFileServer() {
    }

    static synchronized Uri urlFor(String path) {
        if (server == null) {
            try {
                server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                throw new IllegalStateException("Storage stand-in could not open a loopback port", e);
            }
            Thread accept = new Thread(StorageFileServer::acceptLoop, "storage-stand-in");
            accept.setDaemon(true);
            accept.start();
        }
        Uri.Builder b = new Uri.Builder().scheme("http")
                .encodedAuthority("127.0.0.1:" + server.getLocalPort());
        for (String part : path.split("/")) {
            b.appendPath(part);
        }
        return b.build();
    }

    private static void acceptLoop() {
        while (true) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "storage-stand-in-request");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
                // headers are not needed
            }
            OutputStream out = s.getOutputStream();
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            File file = null;
            if (parts.length >= 2 && ("GET".equals(parts[0]) || "HEAD".equals(parts[0]))) {
                String rawPath = parts[1];
                int q = rawPath.indexOf('?');
                if (q >= 0) rawPath = rawPath.substring(0, q);
                String path = Uri.decode(rawPath);
                if (!path.contains("..")) file = new File(FirebaseStorage.root(), path);
            }
            if (file == null || !file.isFile()) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                return;
            }
            String type = file.getName().endsWith(".png") ? "image/png" : "image/jpeg";
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + file.length()
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            if ("GET".equals(parts[0])) {
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            out.flush();
        } catch (IOException | RuntimeException ignored) {
            // the client went away, or no app is running any more
        }
    }
}
