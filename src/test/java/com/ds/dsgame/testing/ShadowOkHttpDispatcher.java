/*
 * Robolectric shadow that swaps OkHttp's dispatcher executor for one that runs each call at once.
 */
package com.ds.dsgame.testing;

import com.google.common.util.concurrent.MoreExecutors;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.ExecutorService;

/**
 * Runs each enqueued call on the thread that enqueues it, so that a test's idle() of the main
 * looper settles a screen's whole exchange with the stand-in server: the reply is already posted
 * back (ShadowRetrofitPlatform) when enqueue returns.
 */
@Implements(className = "okhttp3.Dispatcher", isInAndroidSdk = false)
public class ShadowOkHttpDispatcher {
    @Implementation
    protected ExecutorService executorService() {
        // A direct executor runs each task inside execute on the calling thread, so enqueue
        // returns only after the HTTP exchange is over.
        return MoreExecutors.newDirectExecutorService();
    }
}
