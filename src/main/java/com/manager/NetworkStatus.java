package com.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Reports the kind of the current default network: 1 wifi, 2 mobile (or any other connected
 * transport), 3 not connected. Callers only test for 3.
 */
public class NetworkStatus {
    private static final int TYPE_WIFI = 1;
    private static final int TYPE_MOBILE = 2;
    public static final int TYPE_NOT_CONNECTED = 3;

    public static int getConnectivityStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return TYPE_NOT_CONNECTED;

        Network network = manager.getActiveNetwork();
        if (network == null) return TYPE_NOT_CONNECTED;

        NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
        if (capabilities == null) return TYPE_NOT_CONNECTED;

        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return TYPE_WIFI;

        return TYPE_MOBILE;
    }
}
