/*
 * OkHttp interceptor that logs method and URL before the call, then status, URL and elapsed time.
 */
package app.util;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and the status of its response.
 */
public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d("HttpClient", "--> " + request.method() + " " + request.url());
        // Elapsed nanoseconds are divided by 1,000,000 with integer division, so 2,500,000 ns logs
        // as 2ms.
        long start = System.nanoTime();
        // If proceed throws, no response line is logged and the exception propagates.
        Response response = chain.proceed(request);
        Log.d("HttpClient", "<-- " + response.code() + " " + request.url() + " (" + (System.nanoTime() - start) / 1000000L + "ms)");
        return response;
    }
}
