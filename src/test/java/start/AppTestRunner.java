package start;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubs.backend.BackendServer;

/**
 * Robolectric with the backend stand-in: unless {@code fantas.api} is given, it starts the stand-in in this JVM before
 * the app's classes load and points the app at it (the properties that {@code ApiPaths}, {@code WebSocketManager}, the
 * Qiniu and IM stand-ins read). The stand-in's classes stay outside Robolectric's sandbox, so tests see its state.
 */
public class AppTestRunner extends RobolectricTestRunner {
    static {
        // This runs once per JVM when the runner class loads, before Robolectric loads any app
        // class that reads these properties.
        if (System.getProperty("fantas.api") == null) {
            try {
                BackendServer.start(0, 0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("fantas.api", BackendServer.apiUrl());
            System.setProperty("fantas.ws", BackendServer.wsUrl());
            System.setProperty("fantas.upload", BackendServer.state().base);
            System.setProperty("nim.relay", BackendServer.state().base + "/nim/");
        }
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("stubs.backend").build();
    }
}
