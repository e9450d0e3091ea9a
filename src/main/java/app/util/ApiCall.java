/*
 * Runs one prepared OkHttp request through the shared HttpClient and turns the response body into
 * a value with the converter.
 */
package app.util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request of a service method. enqueue sends it in the background and reports to the
 * callback on the main thread.
 */
public class ApiCall<T> {
    public final HttpClient client;
    public final Request request;
    public final BodyConverter<T> converter;

    public ApiCall(HttpClient client, Request request, BodyConverter<T> converter) {
        this.client = client;
        this.request = request;
        this.converter = converter;
    }

    public void enqueue(Callback<T> callback) {
        client.client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // The try-with-resources closes the response whether conversion succeeds or
                // throws.
                try (Response r = response) {
                    // A status outside 2xx becomes an IOException so it takes the same path as
                    // network errors; for example code 404 gives the message "HTTP 404".
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    T body = converter.convert(r.body().string());
                    CallbackExecutors.MAIN_THREAD.execute(() -> callback.onResponse(ApiCall.this, body));
                } catch (IOException e) {
                    // Status and conversion failures go through onFailure, so the callback gets
                    // them on the main thread like network failures.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                CallbackExecutors.MAIN_THREAD.execute(() -> callback.onFailure(ApiCall.this, e));
            }
        });
    }

    public interface Callback<T> {
        void onResponse(ApiCall<T> call, T body);

        void onFailure(ApiCall<T> call, Throwable error);
    }
}
