/*
 * Stand-in network setting (not part of the app): run by the host (tests, the start command), never by
 * app code. It sends the app's http and https traffic to the stand-in server without changing any URL
 * in the code: a default ProxySelector makes HttpURLConnection (Volley, Glide) use the server as their
 * http proxy, and a URL stream handler for "https" opens every https URL as plain http, so it takes the
 * same proxy. OkHttp (the Kakao token exchange) keeps https: its https requests go to StandInTunnel, a
 * CONNECT proxy that speaks TLS with a run-time certificate and relays to the server. Only loopback
 * addresses are reached directly; nothing else leaves this machine.
 */
package com.standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.List;

public final class StandInNetwork {
    private static final String HOST = "standin.host", PORT = "standin.port", TUNNEL = "standin.tunnel";

    private StandInNetwork() {
    }

    /**
     * Routes the JVM's http(s) traffic to host:port. May be called again (a new port); the https
     * handler and the tunnel are set up only once per JVM, so they read the address from system properties.
     */
    public static synchronized void install(String host, int port) throws IOException {
        System.setProperty(HOST, host);
        System.setProperty(PORT, String.valueOf(port));
        if (System.getProperty(TUNNEL) == null) {
            try {
                System.setProperty(TUNNEL, String.valueOf(StandInTunnel.start()));
            } catch (GeneralSecurityException e) {
                throw new IOException("stand-in certificate", e);
            }
        }
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String scheme = uri.getScheme();
                if (!("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) || isLoopback(uri.getHost()))
                    return Collections.singletonList(Proxy.NO_PROXY);
                // Only OkHttp asks for https (the handler below makes the other https URLs http first).
                InetSocketAddress proxy = "https".equalsIgnoreCase(scheme)
                        ? new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(System.getProperty(TUNNEL)))
                        : server();
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, proxy));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        // A URL made before the factory keeps the JDK's own https handler, for loopback https.
        URL plainHttps = new URL("https://localhost/");
        try {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    if (isLoopback(u.getHost())) return new URL(plainHttps, u.toExternalForm()).openConnection();
                    return new URL("http", u.getHost(), u.getPort(), ascii(u.getFile())).openConnection();
                }

                @Override
                protected URLConnection openConnection(URL u, Proxy ignored) throws IOException {
                    return openConnection(u);
                }

                @Override
                protected int getDefaultPort() {
                    return 443;
                }
            } : null);
        } catch (Error alreadySet) {
            // An earlier install (perhaps from another class loader) set it; it reads the same properties.
        }
    }

    /** A new connection to the stand-in server's own (plain http) port, for the tunnel. */
    static Socket connectToServer() throws IOException {
        return new Socket(server().getAddress(), server().getPort());
    }

    private static InetSocketAddress server() {
        return new InetSocketAddress(System.getProperty(HOST), Integer.parseInt(System.getProperty(PORT)));
    }

    /** Percent-encodes (UTF-8) what a request line may not carry raw, e.g. "sido=서울". */
    private static String ascii(String file) {
        StringBuilder sb = new StringBuilder();
        for (byte b : file.getBytes(StandardCharsets.UTF_8)) {
            if (b > 0x20 && b < 0x7f) sb.append((char) b);
            else sb.append(String.format("%%%02X", b & 0xff));
        }
        return sb.toString();
    }

    private static boolean isLoopback(String host) {
        return host == null || host.equals("localhost") || host.startsWith("127.") || host.equals("[::1]")
                || host.equals("::1");
    }
}
