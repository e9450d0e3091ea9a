// Stand-in for Google's remote-config service (firebase-config is not served): it answers fetches with the values set here.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RemoteConfigService {
    /** The parameter values the service holds. */
    public static final Map<String, String> parameters = new ConcurrentHashMap<>();

    /** A copy of the parameters; without a network connection the fetch fails. */
    public static Map<String, String> fetch(Context context) throws IOException {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            throw new IOException("The client is offline");
        }
        return new HashMap<>(parameters);
    }
}
