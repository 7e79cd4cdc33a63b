/*
 * Each public method builds one OkHttp request and passes it to send or sendForBytes, which
 * enqueue it on the shared client. Query methods put params in the URL, form methods put them in a
 * url-encoded body, the complete methods send a raw JSON string, and postMultipart mixes text
 * fields with file parts. send reads the body and runs parse on OkHttp's thread and then posts the
 * result; the byte path skips parsing and checks only the HTTP status.
 */
package gsg.gpyh.excavatingmachinery.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the requests of HttpRequest with OkHttp. A reply is parsed with Gson into the class the
 * caller names (the raw text where it names none); a reply whose resultCode is not 200, an HTTP
 * error or a network error reaches onFailure. Callbacks run on the main thread.
 */
public class RequestMode {

    /**
     * The resultCode value that counts as success; any other value in the reply becomes a failure
     * even under HTTP 200.
     */
    private static final int SUCCESS = 200;
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * One client is shared by every call, so connections are pooled; a server that takes over 15 s
     * to connect, or over 30 s to read or write, reaches onFailure as a network error.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so posted callbacks may touch views whichever thread OkHttp used.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    public static void getRequest(String url, RequestParams params, ResponseCallback callback, Class<?> clazz) {
        send(new Request.Builder().url(withQuery(url, params)).get().build(), callback, clazz);
    }

    public static void deleteRequest(String url, RequestParams params, ResponseCallback callback, Class<?> clazz) {
        send(new Request.Builder().url(withQuery(url, params)).delete().build(), callback, clazz);
    }

    public static void postRequest(String url, RequestParams params, ResponseCallback callback, Class<?> clazz) {
        send(new Request.Builder().url(url).post(form(params)).build(), callback, clazz);
    }

    public static void putRequest(String url, RequestParams params, ResponseCallback callback, Class<?> clazz) {
        send(new Request.Builder().url(url).put(form(params)).build(), callback, clazz);
    }

    /**
     * The string goes out unchanged as application/json; CreateCompanyUser, for example,
     * serialises its bean with Gson first.
     */
    public static void postCompleteRequest(String url, String jsonRawString, ResponseCallback callback, Class<?> clazz) {
        send(new Request.Builder().url(url).post(RequestBody.create(jsonRawString, JSON)).build(), callback, clazz);
    }

    public static void putCompleteRequest(String url, String jsonRawString, ResponseCallback callback, Class<?> clazz) {
        send(new Request.Builder().url(url).put(RequestBody.create(jsonRawString, JSON)).build(), callback, clazz);
    }

    /**
     * Text fields are added before the files; each non-null file becomes a part named file, with
     * its own name as the filename, and null entries are skipped.
     */
    public static void postMultipart(String url, RequestParams params, List<File> files, ResponseCallback callback, Class<?> clazz) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        if (files != null) {
            for (File file : files) {
                if (file != null) {
                    body.addFormDataPart("file", file.getName(),
                            RequestBody.create(file, MediaType.parse("application/octet-stream")));
                }
            }
        }
        send(new Request.Builder().url(url).post(body.build()).build(), callback, clazz);
    }

    /**
     * The tag is attached to the request; the caller gets raw bytes with no JSON check, and only a
     * 2xx status with a body counts as success.
     */
    public static void getLoadImg(String url, RequestParams params, String tag, ResponseByteCallback callback) {
        sendForBytes(new Request.Builder().url(withQuery(url, params)).tag(tag).get().build(), callback);
    }

    public static void postLoadImg(String url, RequestParams params, String tag, ResponseByteCallback callback) {
        sendForBytes(new Request.Builder().url(url).tag(tag).post(form(params)).build(), callback);
    }

    /**
     * HttpUrl.get throws IllegalArgumentException on a malformed URL, on the caller's thread and
     * before anything is enqueued; addQueryParameter percent-encodes each key and value.
     */
    private static HttpUrl withQuery(String url, RequestParams params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    private static RequestBody form(RequestParams params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    private static void send(Request request, final ResponseCallback callback, final Class<?> clazz) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The IOException's detail is dropped, so every network failure reaches callers as
                // code -1 with the same message.
                fail(callback, new OkHttpException(-1, "网络连接失败，请稍后重试"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body, so it is read once here and passed on; a missing
                // body is treated as an empty string, which leaves parse without an envelope.
                final String body = response.body() == null ? "" : response.body().string();
                try {
                    final Object result = parse(response.code(), body, clazz);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (OkHttpException e) {
                    fail(callback, e);
                }
            }
        });
    }

    /** The reply as the caller's class; a refusal, an HTTP error or unreadable data is thrown. */
    static Object parse(int httpCode, String body, Class<?> clazz) throws OkHttpException {
        // For example, HTTP 200 with {"resultCode":401,"resultMsg":"x"} throws code 401 with
        // message x, while HTTP 500 with an HTML page has no envelope and throws 500 with the
        // built-in server error text.
        JsonObject envelope = null;
        try {
            JsonElement element = JsonParser.parseString(body);
            if (element.isJsonObject()) {
                envelope = element.getAsJsonObject();
            }
        } catch (RuntimeException e) {
            // not JSON: only a caller without a class can take it
        }
        // A JSON null resultMsg counts as missing, so the built-in text is used instead.
        String message = envelope != null && envelope.has("resultMsg") && !envelope.get("resultMsg").isJsonNull()
                ? envelope.get("resultMsg").getAsString() : null;
        if (httpCode < 200 || httpCode >= 300) {
            throw new OkHttpException(httpCode, message != null ? message : "服务器错误（" + httpCode + "）");
        }
        // A reply with no resultCode key passes this check and is treated as success.
        if (envelope != null && envelope.has("resultCode") && envelope.get("resultCode").getAsInt() != SUCCESS) {
            throw new OkHttpException(envelope.get("resultCode").getAsInt(), message != null ? message : "请求失败");
        }
        // Without a class, the raw body is returned even when it is not JSON, as long as the
        // status and resultCode checks passed.
        if (clazz == null) {
            return body;
        }
        if (envelope == null) {
            throw new OkHttpException(httpCode, "数据解析失败");
        }
        try {
            // Gson fills fields by name from the envelope: keys the class lacks are ignored,
            // missing keys leave their fields at default values, and a type clash becomes the
            // parse failure below.
            return gson.fromJson(envelope, clazz);
        } catch (RuntimeException e) {
            throw new OkHttpException(httpCode, "数据解析失败");
        }
    }

    private static void sendForBytes(Request request, final ResponseByteCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failBytes(callback, new OkHttpException(-1, "网络连接失败，请稍后重试"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any non-2xx status fails here with that status as the code, and the body of the
                // error reply is not read.
                if (!response.isSuccessful() || response.body() == null) {
                    failBytes(callback, new OkHttpException(response.code(), "服务器错误（" + response.code() + "）"));
                    return;
                }
                // bytes() loads the whole body into memory on OkHttp's thread before the callback
                // is posted.
                final byte[] bytes = response.body().bytes();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(bytes);
                    }
                });
            }
        });
    }

    private static void fail(final ResponseCallback callback, final OkHttpException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
    }

    private static void failBytes(final ResponseByteCallback callback, final OkHttpException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
    }
}
