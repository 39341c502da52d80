/*
 * Executor that posts each task to a main-Looper Handler, so tasks run later on the main thread
 * and execute returns at once.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {
    public MainThreadExecutor() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public final Handler mainHandler;

    @Override
    public void execute(Runnable command) {
        mainHandler.post(command);
    }
}
