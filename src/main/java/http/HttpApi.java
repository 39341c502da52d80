/*
 * Retrofit endpoint declarations in which every call takes its target through @Url, resolved
 * against the base URL. Every call except download returns the body as an Observable of String.
 */
package http;

import java.util.Map;

import okhttp3.ResponseBody;
import okhttp3.RequestBody;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpApi {

    @GET
    Observable<String> get(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    Observable<String> postRaw(@Url String url, @Body RequestBody body);

    /**
     * FieldMap sends the map as url-encoded form fields instead of query parameters.
     */
    @FormUrlEncoded
    @POST
    Observable<String> postForm(@Url String url, @FieldMap Map<String, Object> params);

    @PUT
    Observable<String> putRaw(@Url String url, @Body RequestBody body);

    @FormUrlEncoded
    @PUT
    Observable<String> putForm(@Url String url, @FieldMap Map<String, Object> params);

    @DELETE
    Observable<String> delete(@Url String url, @QueryMap Map<String, Object> params);

    @HTTP(hasBody = true, method = "DELETE")
    Observable<String> deleteRaw(@Url String url, @Body RequestBody body);

    /**
     * Streaming leaves the body unbuffered so it is read from the stream, and the method returns a
     * plain Call.
     */
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
