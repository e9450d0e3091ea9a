/*
 * Writes the held event ids into a JSON object under "eid" as one comma-joined string, for example
 * ["a","b"] becomes "a,b"; a JSONException is passed to InternalUtil.reportError.
 */
package app.util;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventIdAppender implements JsonConsumer {
    public List<String> eventIds;

    public EventIdAppender(List<String> eventIds) {
        this.eventIds = eventIds;
    }

    @Override
    public final void accept(Object obj) {
        try {
            ((JSONObject) obj).put("eid", TextUtils.join(",", this.eventIds));
        } catch (JSONException unused) {
            InternalUtil.reportError();
        }
    }
}
