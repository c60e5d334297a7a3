/*
 * Hands out an OkHttpClient, building a brand-new one on every getClient call.
 */
package watch.richface.shared.http;

import okhttp3.OkHttpClient;

public class HttpUtil {

    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        client = new OkHttpClient();
        return client;
    }

}
