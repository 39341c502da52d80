/*
 * Wraps the JDK default thread factory so each new thread gets a PlayBillingLibrary- prefix
 * followed by a counter.
 */
package app.billing.impl;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class BillingThreadFactory implements ThreadFactory {

    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public final AtomicInteger threadCount = new AtomicInteger(1);

    public BillingThreadFactory(com.android.billingclient.api.OooO00o_2 billingClient) {
        super();
    }

    @Override
    public final Thread newThread(@NonNull Runnable runnable) {
        Thread thread = defaultFactory.newThread(runnable);
        StringBuilder nameBuilder = new StringBuilder("PlayBillingLibrary-");
        // getAndIncrement starts at 1, so the first thread is PlayBillingLibrary-1 and the next
        // PlayBillingLibrary-2; the atomic counter keeps names distinct across concurrent calls.
        nameBuilder.append(threadCount.getAndIncrement());
        thread.setName(nameBuilder.toString());
        return thread;
    }
}
