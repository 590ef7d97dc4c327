/*
 * HTTP calls to the app's server. GET parameters go into the query string, POST parameters into a
 * JSON body. The server answers with an envelope {"code":0,"msg":"","result":<payload>}: code 0
 * hands the payload, converted to the callback's type argument, to onUiSuccess; any other code
 * goes to onUiFailure(code, msg). When the type is String, a string payload is passed as is and
 * any other payload as its JSON text ("null" for none). A call that cannot reach the server, an
 * HTTP status other than 2xx and an answer that is not an envelope are failures too (code -1,
 * or the HTTP status). Asynchronous callbacks run on the main thread; getSync answers on the
 * calling thread. Cookies the server sets are kept in memory for later calls until clearCookies.
 */
package cn.brimetec.chat.kit.net;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OKHttpHelper {

    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");

    private static final MemoryCookieJar cookieJar = new MemoryCookieJar();

    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .cookieJar(cookieJar)
            .build();

    public static <T> void get(String url, Map<String, String> params, SimpleCallback<T> callback) {
        Request request = new Request.Builder().url(buildUrl(url, params)).get().build();
        enqueue(request, callback);
    }

    /**
     * callback may be null when the answer does not matter.
     */
    public static <T> void post(String url, Map<String, Object> params, SimpleCallback<T> callback) {
        RequestBody body = RequestBody.create(JSON.toJSONString(params), JSON_TYPE);
        Request request = new Request.Builder().url(url).post(body).build();
        enqueue(request, callback);
    }

    /**
     * Blocks until the server has answered, then calls setResult with the payload, or with null
     * when the call failed.
     */
    @SuppressWarnings("unchecked")
    public static <T> void getSync(String url, Map<String, String> params, SimpleSyncCallback<T> callback) {
        Request request = new Request.Builder().url(buildUrl(url, params)).get().build();
        Outcome outcome;
        try (Response response = okHttpClient.newCall(request).execute()) {
            outcome = read(response, resultType(callback));
        } catch (IOException e) {
            outcome = Outcome.failure(-1, e.getMessage());
        }
        callback.setResult(outcome.success ? (T) outcome.value : null);
    }

    public static void clearCookies() {
        cookieJar.clear();
    }

    private static HttpUrl buildUrl(String url, Map<String, String> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    private static <T> void enqueue(Request request, SimpleCallback<T> callback) {
        Type type = callback == null ? Object.class : resultType(callback);
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                deliver(callback, Outcome.failure(-1, e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                Outcome outcome;
                try {
                    outcome = read(response, type);
                } catch (IOException e) {
                    outcome = Outcome.failure(-1, e.getMessage());
                } finally {
                    response.close();
                }
                deliver(callback, outcome);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(SimpleCallback<T> callback, Outcome outcome) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (outcome.success) {
                callback.onUiSuccess((T) outcome.value);
            } else {
                callback.onUiFailure(outcome.code, outcome.msg);
            }
        });
    }

    /**
     * The type argument the anonymous callback subclass gives to SimpleCallback or
     * SimpleSyncCallback.
     */
    private static Type resultType(Object callback) {
        Type superclass = callback.getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    private static Outcome read(Response response, Type type) throws IOException {
        if (!response.isSuccessful()) {
            return Outcome.failure(response.code(), response.message());
        }
        String text = response.body() == null ? "" : response.body().string();
        JSONObject envelope;
        try {
            envelope = JSON.parseObject(text);
        } catch (RuntimeException e) {
            envelope = null;
        }
        if (envelope == null || !envelope.containsKey("code")) {
            return Outcome.failure(-1, "服务器返回的数据无法识别");
        }
        int code = envelope.getIntValue("code");
        if (code != 0) {
            return Outcome.failure(code, envelope.getString("msg"));
        }
        try {
            return Outcome.success(convert(envelope.get("result"), type));
        } catch (RuntimeException e) {
            return Outcome.failure(-1, "服务器返回的数据无法识别：" + e.getMessage());
        }
    }

    private static Object convert(Object payload, Type type) {
        if (type == String.class) {
            return payload instanceof String ? payload : JSON.toJSONString(payload);
        }
        if (payload == null) {
            return null;
        }
        return JSON.parseObject(JSON.toJSONString(payload), type);
    }

    private static class Outcome {
        final boolean success;
        final Object value;
        final int code;
        final String msg;

        private Outcome(boolean success, Object value, int code, String msg) {
            this.success = success;
            this.value = value;
            this.code = code;
            this.msg = msg;
        }

        static Outcome success(Object value) {
            return new Outcome(true, value, 0, null);
        }

        static Outcome failure(int code, String msg) {
            return new Outcome(false, null, code, msg);
        }
    }

    /**
     * Keeps the server's cookies in memory, replacing a cookie of the same name, domain and path,
     * and dropping expired ones.
     */
    private static class MemoryCookieJar implements CookieJar {
        private final List<Cookie> cookies = new ArrayList<>();

        @Override
        public synchronized void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> list) {
            for (Cookie cookie : list) {
                Iterator<Cookie> it = cookies.iterator();
                while (it.hasNext()) {
                    Cookie old = it.next();
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                        it.remove();
                    }
                }
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    cookies.add(cookie);
                }
            }
        }

        @NonNull
        @Override
        public synchronized List<Cookie> loadForRequest(@NonNull HttpUrl url) {
            long now = System.currentTimeMillis();
            List<Cookie> result = new ArrayList<>();
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() <= now) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            return result;
        }

        synchronized void clear() {
            cookies.clear();
        }
    }
}
