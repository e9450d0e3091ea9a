/*
 * Receives the ad configuration that ImpressionPingAction passes from its handler's adState.
 */
package app.util;

public interface ImpressionPingListener {
    void onImpressionPing(AdConfiguration ad);
}
