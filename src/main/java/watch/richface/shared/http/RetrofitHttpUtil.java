package watch.richface.shared.http;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The client of the maker's server; its answers arrive on the main thread. Its address is the
 * system property richface.server.url.
 */
public final class RetrofitHttpUtil {

    private static final String DEFAULT_URL = "https://server.example/";

    private RetrofitHttpUtil() {
    }

    public static RichfaceService getService() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("richface.server.url", DEFAULT_URL))
                .client(HttpUtil.getClient())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RichfaceService.class);
    }
}
