package com.samsung.android.sdk.blockchain;

import com.samsung.android.sdk.blockchain.internal.masking.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

@Metadata
public class ListenableFutureTask<V> extends FutureTask<V> {
    private Listener<V> listener;
    private boolean finished;

    public ListenableFutureTask(Callable<V> callable) {
        super(callable);
    }

    public final void setListener(Listener<V> listener) {
        synchronized (this) {
            this.listener = listener;
            if (!finished) {
                return;
            }
        }
        // The task finished before this listener was set, so it hears the outcome now.
        report(listener);
    }

    /**
     * This runs once the task has completed, so get() returns without blocking. A listener set
     * after this point hears the outcome from setListener.
     */
    @Override
    protected void done() {
        super.done();
        Listener<V> listener;
        synchronized (this) {
            finished = true;
            listener = this.listener;
        }
        report(listener);
    }

    private void report(Listener<V> listener) {
        try {
            V result = get();
            if (listener != null) {
                listener.onSuccess(result);
            }
        } catch (ExecutionException ee) {
            if (listener != null) {
                listener.onFailure(ee);
            } else {
                // With no listener, failures and interruptions are only logged, and a successful
                // result is dropped.
                Logger.INSTANCE.error("ListenableFutureTask", ee);
            }
        } catch (InterruptedException ie) {
            if (listener != null) {
                listener.onInterrupted(ie);
            } else {
                Logger.INSTANCE.error("ListenableFutureTask", ie);
            }
        } catch (CancellationException ce) {
            // A cancelled task reaches the listener as a failure caused by the cancellation.
            if (listener != null) {
                listener.onFailure(new ExecutionException(ce));
            } else {
                Logger.INSTANCE.error("ListenableFutureTask", ce);
            }
        }
    }

    @Metadata
    public interface Listener<V> {
        /**
         * @param result the task return value.
         */
        void onSuccess(V result);

        /**
         * @param ee the ExecutionException which include exceptional data
         */
        void onFailure(ExecutionException ee);

        /**
         * @param ie the InterruptedException
         */
        void onInterrupted(InterruptedException ie);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);
}
