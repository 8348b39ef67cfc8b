package com.samsung.android.sdk.blockchain.internal.di

import com.samsung.android.sdk.blockchain.internal.masking.Logger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import java.net.SocketException

/**
 * A manager of disposables that collects them so they can be disposed together.
 * Creating an instance installs a global RxJava error handler for undeliverable exceptions.
 *
 * The basic usage is:
 * <code>
 *     class MainActivity : AppCompatActivity() {
 *
 *         private var disposableManager: DisposableManager = DisposableManager()
 *
 *         override fun onCreate(savedInstanceState: Bundle?) {
 *             super.onCreate(savedInstanceState)
 *
 *             // Add your disposables using #add(disposable) method
 *             disposableManager.add(observable.subscribe(listener))
 *         }
 *
 *         override fun onStart() {
 *             super.onStart()
 *
 *             // Refresh the disposable manager reference ONLY if it has been disposed
 *             disposableManager.refresh()
 *         }
 *
 *         override fun onDestroy() {
 *             super.onDestroy()
 *
 *             disposableManager.dispose()
 *         }
 *     }
 * </code>
 *
 * @see RxJavaPlugins
 */
class DisposableManager {

    /**
     * A var because refresh swaps in a new composite. In RxJava a disposed CompositeDisposable
     * disposes anything added to it afterwards.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()

    companion object {
        private const val TAG = "DisposableManager"
    }

    init {
        // RxJavaPlugins holds a single process-wide handler, so each new instance replaces the one
        // installed by the previous instance.
        RxJavaPlugins.setErrorHandler { throwable ->
            val theError = throwable.let {
                // Unwraps the error so the checks below see the real failure. If the cause is
                // null, theError is null and falls through to the warning branch.
                if (it is OnErrorNotImplementedException) {
                    it.cause
                } else it
            }

            // I/O and interruption errors are dropped. Null, argument and state errors are handed
            // to the thread's uncaught handler as if thrown. Anything else is only logged.
            if (theError is IOException || theError is SocketException) {
                // ignored
            } else if (theError is InterruptedException) {
                // ignored
            } else if (theError is NullPointerException || theError is IllegalArgumentException) {
                // forwarded to the current thread's uncaught exception handler
                Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), theError)
            } else if (theError is IllegalStateException) {
                // forwarded to the current thread's uncaught exception handler
                Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), theError)
            } else {
                Logger.warn(TAG, "Undeliverable exception received, not sure what to do $theError")
            }
        }
    }

    // Returns the element that follows the last element matching the predicate, or null.
    private fun <T> Array<T>.findLast(f: (T) -> Boolean): T? {
        // Example: for frames [a, M, M, b], with M being this class, the last match is at index 2,
        // so b, the caller, is returned. The result is null when nothing matches or the match is
        // the last frame.
        val index = indexOfLast(f)
        return if (index == -1) null else getOrNull(index + 1)
    }

    private fun findCallerElement(): StackTraceElement? {
        return Thread.currentThread().stackTrace.findLast { it.className == this::class.qualifiedName }
    }

    /**
     * Once disposed, an added disposable is disposed at once and the caller is logged. It is never
     * kept.
     */
    fun add(disposable: Disposable) {
        if (isDisposed()) {
            val componentElement = findCallerElement()
            Logger.error(
                TAG,
                "Can't add disposable because already disposed. " +
                        "Please check that you have called DisposableManager.refresh() on onStart or onResume." +
                        "Called from ${componentElement?.className} - ${componentElement?.methodName}."
            )
            disposable.dispose()
        } else {
            disposables.add(disposable)
        }
    }

    fun isDisposed(): Boolean {
        return disposables.isDisposed
    }

    fun dispose() {
        disposables.dispose()
    }

    /**
     * Disposes what was added so far but stays usable.
     */
    fun clear() {
        disposables.clear()
    }

    /**
     * A no-op while the manager is active, so existing disposables survive repeated calls.
     */
    fun refresh() {
        if (isDisposed()) {
            disposables = CompositeDisposable()
        }
    }
}
