/*
 * Registers the result message handler on an ad web view under the /result path.
 */
package app.util;

public final class ResultCallback implements WebViewAction {
    @Override
    public final void perform(Object o) {
        ((AdWebView) o).addHandler("/result", MessageHandlers.RESULT);
    }
}
