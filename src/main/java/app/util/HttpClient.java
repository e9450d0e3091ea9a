/*
 * Wraps one OkHttpClient, built at construction from every interceptor in the builder's list,
 * added in list order. The built client keeps its own copy of them, so later changes to the list
 * do not affect it.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The app's HTTP client: an OkHttpClient with the builder's interceptors.
 */
public class HttpClient {
    public final OkHttpClient client;

    public HttpClient(Builder builder) {
        OkHttpClient.Builder okHttp = new OkHttpClient.Builder();
        for (Interceptor interceptor : builder.interceptors) {
            okHttp.addInterceptor(interceptor);
        }
        client = okHttp.build();
    }

    public static class Builder {
        public final List<Interceptor> interceptors = new ArrayList<>();
    }
}
