/*
 * Retrofit interface for two endpoints: a form-encoded POST that sends a token field, and a GET
 * returning a list of Watch entries.
 */
package watch.richface.shared.http;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import watch.richface.shared.json.Watch;

public interface RichfaceService {

    @FormUrlEncoded
    @POST("/registerFury.php")
    Call<String> postToken(@Field("token") String token);

    @GET("/json.php")
    Call<List<Watch>> getWatchfaces();

}
