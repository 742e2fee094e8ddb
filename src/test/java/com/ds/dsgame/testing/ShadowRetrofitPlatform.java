/*
 * Robolectric shadow that gives Retrofit a callback executor posting to the main looper, as on a
 * device.
 */
package com.ds.dsgame.testing;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/**
 * Retrofit calls back on the main thread only where java.vm.name is "Dalvik"; under Robolectric
 * this shadow does what a device does and posts its callbacks to the main looper.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {
    @Implementation
    protected Executor defaultCallbackExecutor() {
        // The handler is bound to the main looper whatever thread builds the executor.
        final Handler main = new Handler(Looper.getMainLooper());
        return new Executor() {
            @Override
            public void execute(Runnable command) {
                // Callbacks are posted, not run here, so they run only when a test idles the main
                // looper; that keeps the screen's updates on the main thread.
                main.post(command);
            }
        };
    }
}
