package com.drametro.qddx;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps SDK traffic on this machine: every non-loopback http(s)/socket connection made through
 * java.net (HttpURLConnection, Socket, OkHttp) is sent to a closed port on 127.0.0.1, so it fails
 * like "no internet" (connection refused) without a packet leaving the box. Records what was tried.
 */
public final class NetGuard extends ProxySelector {
    public static final List<String> TRIED = new CopyOnWriteArrayList<>();
    /** When set, off-box http(s) goes to this local port as an HTTP proxy instead of the closed port. */
    public static volatile Integer localProxyPort;
    private static ProxySelector previous;
    private final InetSocketAddress dead;

    private NetGuard(int closedPort) { dead = new InetSocketAddress("127.0.0.1", closedPort); }

    public static synchronized void install() throws IOException {
        if (ProxySelector.getDefault() instanceof NetGuard) return;
        int port;
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }   // closed right away
        previous = ProxySelector.getDefault();
        ProxySelector.setDefault(new NetGuard(port));
    }

    public static synchronized void uninstall() {
        if (ProxySelector.getDefault() instanceof NetGuard) ProxySelector.setDefault(previous);
    }

    @Override
    public List<Proxy> select(URI uri) {
        String host = uri.getHost();
        if (host == null || host.equals("localhost") || host.startsWith("127.") || host.equals("[::1]")) {
            return Collections.singletonList(Proxy.NO_PROXY);
        }
        TRIED.add(uri.toString());
        Proxy.Type type = "socket".equals(uri.getScheme()) ? Proxy.Type.SOCKS : Proxy.Type.HTTP;
        Integer local = localProxyPort;
        if (local != null && type == Proxy.Type.HTTP) {
            return Collections.singletonList(new Proxy(type, new InetSocketAddress("127.0.0.1", local)));
        }
        return Collections.singletonList(new Proxy(type, dead));
    }

    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {}
}
