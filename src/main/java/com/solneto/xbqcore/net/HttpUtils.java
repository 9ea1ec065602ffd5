/*
 * Builds Retrofit services for the API and saves downloaded bodies to files. getService keeps one
 * Retrofit per base URL: its OkHttp client adds the token header to every request, and its call
 * adapter runs DataResponse and ApiResponse methods synchronously, turning failures into failed
 * responses instead of exceptions. Methods returning Call<ResponseBody> go past that adapter and
 * are run by the caller; writeResponseBodyToDisk then copies such a body to a path.
 */
package com.solneto.xbqcore.net;

import com.solneto.xbqcore.utils.CacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {
    public static final String TOKEN_HEADER = "token";
    /**
     * Keyed by base URL: once xbq.api.base changes, the next getService builds a new Retrofit,
     * while services made earlier keep the old one.
     */
    private static final Map<String, Retrofit> RETROFITS = new ConcurrentHashMap<>();

    /** Base URL from the system property xbq.api.base (the stub server sets it). */
    public static String baseUrl() {
        // Retrofit rejects a base URL whose path does not end in '/', so a value set here needs
        // the trailing slash.
        return System.getProperty("xbq.api.base", "https://api.sample-host.example/");
    }

    public static <T> T getService(Class<T> service) {
        // The interceptor reads the token from CacheUtils on each request, so a new token applies
        // to services already created. Connects time out after 10 s and each read after 60 s.
        return RETROFITS.computeIfAbsent(baseUrl(), url -> new Retrofit.Builder()
                .baseUrl(url)
                .client(new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS)
                        .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                                .header(TOKEN_HEADER, CacheUtils.getToken()).build()))
                        .build())
                .addCallAdapterFactory(new SyncCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build()).create(service);
    }

    /** Runs calls returning DataResponse/ApiResponse at once; a transport or HTTP failure becomes a failed response. */
    static class SyncCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            Class<?> raw = getRawType(returnType);
            // Returning null lets Retrofit try the next factory, so Call<ResponseBody> methods get
            // its built-in adapter.
            if (raw != DataResponse.class && raw != ApiResponse.class) {
                return null;
            }
            boolean data = raw == DataResponse.class;
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    // The full generic type goes to Gson, so DataResponse<List<Long>> parses its
                    // data as a list of Long.
                    return returnType;
                }

                @Override
                public Object adapt(Call<Object> call) {
                    int code = -1;
                    String message;
                    try {
                        // execute() blocks the calling thread, so these service methods must run
                        // off the main thread, as LoginViewModel does through AppExecutors.
                        Response<Object> response = call.execute();
                        if (response.isSuccessful() && response.body() != null) {
                            return response.body();
                        }
                        // A non-2xx status, or a 2xx with no body, becomes the code: a 500 reply
                        // yields code 500 and a server-error message ending in 500.
                        code = response.code();
                        message = "服务器错误 " + code;
                    } catch (Exception e) {
                        // Transport errors, and Gson errors that execute() throws, keep code -1.
                        message = "网络错误：" + e.getMessage();
                    }
                    return data ? DataResponse.fail(code, message) : ApiResponse.fail(code, message);
                }
            };
        }
    }

    public static boolean writeResponseBodyToDisk(ResponseBody body, String path) {
        // Returns false for a null body or for any exception while copying; parent folders are
        // made first so a path in a new folder works.
        if (body == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks until read() returns -1.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
