/*
 * Loads AdsData with a Context and reports any failure as a thrown exception.
 */
package app.util;

import android.content.Context;

public interface AppRepository {
    AdsData load(Context context) throws Exception;
}
