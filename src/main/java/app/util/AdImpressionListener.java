/*
 * Callback interface with one method, called for an ad impression.
 */
package app.util;

public interface AdImpressionListener {
    void onAdImpression();
}
