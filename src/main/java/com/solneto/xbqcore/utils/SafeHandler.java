package com.solneto.xbqcore.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.solneto.xbqcore.base.AppExecutors;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Main-thread handler tied to a lifecycle (add it with getLifecycle().addObserver): once the owner
 * is destroyed, pending and later callbacks are dropped, so background results never reach a dead
 * screen.
 */
public class SafeHandler extends Handler implements LifecycleEventObserver {
    /**
     * Volatile because it is written on the main thread and read by background threads that post
     * results.
     */
    private volatile boolean destroyed;

    public SafeHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            destroyed = true;
            // A null token removes every pending callback and message.
            removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean sendMessageAtTime(@NonNull Message msg, long uptimeMillis) {
        // post, postDelayed and sendMessage all end here, so nothing new is queued after destroy.
        // The false return reports the message as not queued.
        return !destroyed && super.sendMessageAtTime(msg, uptimeMillis);
    }

    public ChainRunBuilder newChainRunBuilder() {
        return new ChainRunBuilder();
    }

    /** One step on a background thread, then one on the main thread that gets its result. */
    public class ChainRunBuilder {
        private Supplier<?> background = () -> null;
        /**
         * Both defaults do nothing, so start() works without either step set.
         */
        private Consumer<Object> onUI = r -> { };

        public ChainRunBuilder beginOnMulti(Runnable runnable) {
            return beginOnMulti(() -> {
                runnable.run();
                return null;
            });
        }

        public ChainRunBuilder beginOnMulti(Supplier<?> supplier) {
            background = supplier;
            return this;
        }

        public ChainRunBuilder continueOnUI(Runnable runnable) {
            return continueOnUI(r -> runnable.run());
        }

        public ChainRunBuilder continueOnUI(Consumer<Object> consumer) {
            onUI = consumer;
            return this;
        }

        public void start() {
            AppExecutors.runNetworkIO(() -> {
                // The background step always runs to the end, even after destroy; only its result
                // is dropped. If it throws, the UI step never runs.
                Object result = background.get();
                post(() -> onUI.accept(result));
            });
        }
    }
}
