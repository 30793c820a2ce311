/*
 * Stand-in https tunnel (not part of the app): started by StandInNetwork.install, never by app code. OkHttp
 * (the Kakao token exchange at https://203.0.113.10:9129) sends an https request through its http proxy as
 * "CONNECT host:port" and then speaks TLS. This loopback proxy answers the CONNECT, takes the server side of
 * the TLS handshake with a certificate for 203.0.113.10 that the JDK's keytool makes at run time into a
 * temporary folder, and relays the decrypted bytes to the stand-in server, which dispatches on the Host
 * header. The certificate alone becomes the JVM's default trust store (javax.net.ssl.trustStore), so the
 * client checks it and the host name as it would any server's.
 */
package com.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

final class StandInTunnel {
    private static final String IP = "203.0.113.10";

    private StandInTunnel() {
    }

    /** Makes and trusts the certificate, then listens on a free loopback port, which it returns. */
    static int start() throws IOException, GeneralSecurityException {
        Path dir = Files.createTempDirectory("standin-tls");
        Path keys = dir.resolve("keys.p12"), trust = dir.resolve("trust.p12");
        dir.toFile().deleteOnExit(); // deleted last: deleteOnExit goes in reverse order
        keys.toFile().deleteOnExit();
        trust.toFile().deleteOnExit();
        String password = new BigInteger(96, new SecureRandom()).toString(36);
        keytool("-genkeypair", "-alias", "standin", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "3650",
                "-dname", "CN=" + IP, "-ext", "SAN=IP:" + IP, "-storetype", "PKCS12", "-keystore", keys.toString(),
                "-storepass", password);
        KeyStore keyStore = KeyStore.getInstance("PKCS12"), trustStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys)) {
            keyStore.load(in, password.toCharArray());
        }
        trustStore.load(null, null);
        trustStore.setCertificateEntry("standin", keyStore.getCertificate("standin"));
        try (OutputStream out = Files.newOutputStream(trust)) {
            trustStore.store(out, password.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trust.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", password);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (true) {
                Socket client = listener.accept();
                daemon(() -> serve(client, tls.getSocketFactory()));
            }
        });
        return listener.getLocalPort();
    }

    /** One CONNECT: 200, the TLS handshake, then bytes both ways until either side closes. */
    private static void serve(Socket client, SSLSocketFactory tls) throws IOException {
        try (Socket c = client) {
            String head = head(c.getInputStream());
            OutputStream reply = c.getOutputStream();
            Socket server;
            try {
                if (!head.startsWith("CONNECT ")) throw new IOException("not a CONNECT: " + head);
                server = StandInNetwork.connectToServer();
            } catch (IOException e) {
                reply.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            reply.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            reply.flush();
            SSLSocket secure = (SSLSocket) tls.createSocket(c, IP, c.getPort(), true);
            secure.setUseClientMode(false);
            daemon(() -> relay(server.getInputStream(), secure.getOutputStream(), server, secure));
            relay(secure.getInputStream(), server.getOutputStream(), server, secure);
        }
    }

    /** The request head up to its blank line (the client sends nothing more before the 200). */
    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        for (int b, matched = 0; matched < 4 && head.size() < 8192 && (b = in.read()) >= 0; ) {
            head.write(b);
            matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : b == '\r' ? 1 : 0;
        }
        return head.toString(StandardCharsets.US_ASCII);
    }

    private static void relay(InputStream in, OutputStream out, Socket a, Socket b) throws IOException {
        try (Socket x = a; Socket y = b) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) >= 0; out.flush()) out.write(buf, 0, n);
        }
    }

    private static void keytool(String... args) throws IOException {
        String[] command = new String[args.length + 1];
        command[0] = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        System.arraycopy(args, 0, command, 1, args.length);
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    private interface Job {
        void run() throws IOException;
    }

    private static void daemon(Job job) {
        Thread t = new Thread(() -> {
            try {
                job.run();
            } catch (IOException ignored) {
                // a closed connection ends its relay
            }
        }, "stand-in-tunnel");
        t.setDaemon(true);
        t.start();
    }
}
