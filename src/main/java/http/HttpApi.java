package http;

import java.util.Map;

import o0O00O0o.o00000O_2;
import o0O00O0o.o00000_2;

import o0O00o0.oo000o_2;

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
    oo000o_2<String> get(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    oo000o_2<String> postRaw(@Url String url, @Body o00000_2 body);

    /**
     * FormUrlEncoded sends params as the form body instead of the query string.
     */
    @FormUrlEncoded
    @POST
    oo000o_2<String> postForm(@Url String url, @FieldMap Map<String, Object> params);

    @PUT
    oo000o_2<String> putRaw(@Url String url, @Body o00000_2 body);

    @FormUrlEncoded
    @PUT
    oo000o_2<String> putForm(@Url String url, @FieldMap Map<String, Object> params);

    @DELETE
    oo000o_2<String> delete(@Url String url, @QueryMap Map<String, Object> params);

    @HTTP(hasBody = true, method = "DELETE")
    oo000o_2<String> deleteRaw(@Url String url, @Body o00000_2 body);

    /**
     * Streaming keeps a large download out of memory, but the caller must close the body.
     */
    @Streaming
    @GET
    Call<o00000O_2> download(@Url String url);
}
