/*
 * Builds a Retrofit call adapter and a response converter for a given raw class.
 */
package app.network;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public interface AdapterFactory {
    CallAdapter createCallAdapter(Retrofit spec, Class cls);

    Converter createResponseConverter(Retrofit host, Class cls);
}
