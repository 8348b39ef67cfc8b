// Stand-in for rxandroid's io.reactivex.android.schedulers.AndroidSchedulers (served only as an
// aar): mainThread() hands work on to RxJava as a Scheduler posting to the main Looper.
package io.reactivex.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class AndroidSchedulers {
    private static final Scheduler MAIN_THREAD =
            Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));

    private AndroidSchedulers() {
    }

    /** A Scheduler that runs each task on the main thread, in the order given. */
    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}
