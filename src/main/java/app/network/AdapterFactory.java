package app.network;

import app.adapter.AdapterSpec;
import app.adapter.RequestAdapter;
import app.client.ConverterHost;
import app.converter.ResponseConverter;

/**
 * Supplies the request adapter and the response converter that the network client builds for a
 * given target class.
 */
public interface AdapterFactory {
    RequestAdapter createCallAdapter(AdapterSpec spec, Class cls);

    ResponseConverter createResponseConverter(ConverterHost host, Class cls);
}
