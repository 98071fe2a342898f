/*
 * Keeps one cached HttpService and rebuilds it only when App.getBaseUrl returns a URL other than
 * the one it was built for. Every built client sends each call through SessionInterceptor, which
 * attaches the stored cookies and saves new Set-Cookie values into SessionPreference.preferences.
 * The static helpers wrap plain values and files into the request parts that the service's upload
 * calls take.
 */
package com.sellavik.app.net;

import com.sellavik.app.App;
import com.seldario.log.KLog;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the HttpService over the app's base URL (App.getBaseUrl). The session cookies that the
 * server sets are kept in SessionPreference and sent back with every request.
 */
public class HttpClients {
    /**
     * service and serviceBaseUrl are changed together under the class lock in get, so the cached
     * service always matches the URL recorded beside it.
     */
    private static HttpService service;
    private static String serviceBaseUrl;

    public static synchronized HttpService get() {
        String baseUrl = App.getBaseUrl();
        // Building only on the first call or after the URL changes means that, for example,
        // switching to another host makes the next get build a fresh client, while other calls
        // reuse the same instance.
        if (service == null || !baseUrl.equals(serviceBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new SessionInterceptor())
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(HttpService.class);
            serviceBaseUrl = baseUrl;
        }
        return service;
    }

    public static RequestBody createStringBody(Object value) {
        // null becomes an empty text part, and any other value becomes its String.valueOf text,
        // e.g. 5 sends "5".
        return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), value == null ? "" : String.valueOf(value));
    }

    /** Null without a file: Retrofit leaves a null part out. */
    public static MultipartBody.Part createImagePart(String name, File file) {
        if (file == null) return null;
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
    }

    /** Null without a file, as createImagePart. */
    public static MultipartBody.Part createFilePart(String name, File file) {
        if (file == null) return null;
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
    }

    /**
     * Sends the kept cookies and keeps the ones the answer sets (name=value, attributes dropped).
     */
    static class SessionInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            List<String> cookies = SessionPreference.getCookies();
            if (!cookies.isEmpty()) {
                StringBuilder header = new StringBuilder();
                for (String cookie : cookies) {
                    if (header.length() > 0) header.append("; ");
                    header.append(cookie);
                }
                builder.header("Cookie", header.toString());
            }
            Request request = builder.build();
            KLog.d(request.method() + " " + request.url());
            Response response = chain.proceed(request);
            for (String setCookie : response.headers("Set-Cookie")) {
                // Only the name=value part before the first ";" is kept, e.g. "sid=ab; Path=/"
                // stores key "sid" with value "ab"; a pair with no "=" or an empty name (eq <= 0)
                // is skipped.
                String pair = setCookie.split(";", 2)[0];
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    SessionPreference.preferences.edit().putString(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim()).commit();
                }
            }
            return response;
        }
    }
}
