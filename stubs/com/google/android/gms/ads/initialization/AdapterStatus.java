// Stand-in for AdMob's AdapterStatus (not served by any registry): the members app.util uses.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    enum State { NOT_READY, READY }

    String getDescription();

    State getInitializationState();

    int getLatency();
}
