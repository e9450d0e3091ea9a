/*
 * Builds a dynamic proxy for a service interface, and each call on it is turned by newCall into an
 * ApiCall. newCall reads the method's @Endpoint path, resolves it against baseUrl, adds a POST
 * form body when @FormEncoded is present, and picks a converter for the method's ApiCall type
 * argument. The Builder supplies baseUrl, the converter factories and the HttpClient, which the
 * constructor reads once.
 */
package app.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Makes an implementation of a service interface whose @Endpoint methods return ApiCalls that
 * post to the base URL through httpClient.
 */
public class ApiClient {
    public final HttpUrl baseUrl;
    public final List<BodyConverter.Factory> converterFactories;
    public final HttpClient httpClient;

    public ApiClient(Builder builder) {
        baseUrl = builder.baseUrl;
        converterFactories = builder.converterFactories;
        httpClient = builder.httpClient;
    }

    public <T> T create(Class<T> service) {
        // Each method call on the proxy is handed to newCall with its arguments.
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> newCall(method, args)));
    }

    public ApiCall<?> newCall(Method method, Object[] args) {
        Endpoint endpoint = method.getAnnotation(Endpoint.class);
        // A relative endpoint value is resolved with URL rules, so a base URL that ends in a slash
        // keeps its last path segment.
        Request.Builder requestBuilder = new Request.Builder().url(baseUrl.resolve(endpoint.value()));
        // Without @FormEncoded no body is set and OkHttp's default GET is used.
        if (method.isAnnotationPresent(FormEncoded.class)) {
            FormBody.Builder form = new FormBody.Builder();
            Annotation[][] annotations = method.getParameterAnnotations();
            for (int i = 0; i < annotations.length; i++) {
                for (Annotation annotation : annotations[i]) {
                    // Only parameters annotated with @Param and not null are sent, each as its
                    // toString() value.
                    if (annotation instanceof Param && args[i] != null) form.add(((Param) annotation).value(), args[i].toString());
                }
            }
            requestBuilder.post(form.build());
        }
        // Takes T from a return type of ApiCall<T>, so the return type has to be parameterized.
        Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        // Factories are tried in the order they were added, and the first non-null converter is
        // used.
        for (BodyConverter.Factory factory : converterFactories) {
            BodyConverter<?> converter = factory.responseBodyConverter(type);
            if (converter != null) return new ApiCall<>(httpClient, requestBuilder.build(), converter);
        }
        // Reached only when no factory can convert this type.
        throw new IllegalArgumentException("No converter for " + type);
    }

    public static class Builder {
        public HttpUrl baseUrl;
        public final List<BodyConverter.Factory> converterFactories = new ArrayList<>();
        public HttpClient httpClient;

        public Builder baseUrl(String url) {
            baseUrl = HttpUrl.get(url);
            return this;
        }

        public ApiClient build() {
            return new ApiClient(this);
        }
    }
}
