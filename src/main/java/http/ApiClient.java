/*
 * Lazily builds one OkHttp client, one Retrofit instance and one HttpApi proxy, each in a static
 * holder, so none of them exists until getApi is first called. The chain runs ServiceHolder, then
 * RetrofitHolder, then ClientHolder, and these read API_HOST and INTERCEPTOR from Config. Config
 * must therefore be marked ready, with both keys set, before that call.
 */
package http;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import config.ConfigAccess;
import config.ConfigKey;

import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {


    public static final class ParamsBuilder {
        private final WeakHashMap<String, Object> params;

        private ParamsBuilder() {
            this.params = new WeakHashMap<>();
        }
    }

    /**
     * Returns the builder's new WeakHashMap and throws the builder itself away.
     */
    public static WeakHashMap<String, Object> newParams() {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        return paramsBuilder.params;
    }


    /**
     * Static fields initialize in textual order, so clientBuilder and interceptors exist before
     * client calls configureBuilder; interceptors added to Config afterwards never reach the built
     * client.
     */
    public static final class ClientHolder {
        public static final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        public static final ArrayList<Interceptor> interceptors = (ArrayList<Interceptor>)ConfigAccess.get(ConfigKey.INTERCEPTOR);
        public static final OkHttpClient client = configureBuilder().connectTimeout(60L, TimeUnit.SECONDS).build();
        /**
         * Adds each interceptor to the shared builder in list order; a null or empty list leaves
         * the builder unchanged.
         */
        public static OkHttpClient.Builder configureBuilder(){
            if (interceptors != null && !interceptors.isEmpty()) {
                Iterator iterator = interceptors.iterator();
                while (iterator.hasNext()) {
                    Interceptor interceptor =(Interceptor)iterator.next();
                    clientBuilder.addInterceptor(interceptor);
                }
            }
            return clientBuilder;
        }

        public static OkHttpClient getClient() {
            return client;
        }
    }

    public static final class RetrofitHolder {
        public static final String baseUrl= (String) ConfigAccess.get(ConfigKey.API_HOST);
        /**
         * The scalars converter returns bodies as String, and the RxJava2 adapter lets HttpApi
         * methods return Observable.
         */
        public static final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(ClientHolder.getClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        public static Retrofit getRetrofit() {
            return retrofit;
        }
    }

    public static final class ServiceHolder {
        public static final HttpApi api=RetrofitHolder.getRetrofit().create(HttpApi.class);

        public static HttpApi getApi() {
            return api;
        }
    }

    public static HttpApi getApi(){
        return ServiceHolder.getApi();
    }

}
