/*
 * Carries a bundle of extra values along with a request.
 */
package app.util;

import android.os.Bundle;

public final class RequestContext {
    public Bundle extras;
}
