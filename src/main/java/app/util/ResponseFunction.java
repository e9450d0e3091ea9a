/*
 * Receives the raw ad object when an impression is reported.
 */
package app.util;

public interface ResponseFunction {
    void notifyImpression(Object rawAd);
}
