/*
 * A single action performed on a web view passed as Object.
 */
package app.util;

public interface WebViewAction {
    void perform(Object webView);
}
