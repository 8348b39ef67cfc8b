/*
 * Writes messages to Android's log under the single tag "SBlockchain", with one switch per level
 * deciding whether each call writes. Every message starts with the caller-supplied class name, and
 * the error variants can add a throwable's message and its full stack trace. The short names d, i,
 * e and exception only forward to the full methods. An exception raised while logging is caught
 * and printed to standard error instead of being passed to the caller.
 */
package com.samsung.android.sdk.blockchain.internal.masking;

import android.util.Log;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.io.PrintWriter;
import java.io.StringWriter;

@Metadata
public final class Logger {
    /**
     * Single shared instance; all methods and fields are static, so the instance itself holds no
     * state.
     */
    public static final Logger INSTANCE = new Logger();
    /**
     * This is a release build, so debug logging is off and masked values stay masked.
     */
    private static boolean debugEnabled = false;
    /**
     * No method in this class changes these switches, so every level except debug writes.
     */
    private static boolean errorEnabled = true;
    private static boolean infoEnabled = true;
    private static boolean verboseEnabled = true;
    private static boolean warnEnabled = true;

    private Logger() {
    }

    /**
     * Only the debug switch is exposed, so callers can skip building debug-only text.
     */
    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void debug(String className, String msg) {
        Intrinsics.checkParameterIsNotNull(className, "className");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        if (debugEnabled) {
            try {
                // Messages read as className.msg, so debug("Wallet", "send") logs "Wallet.send".
                Log.d("SBlockchain", className + "." + msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void error(String className, String msg, Throwable t) {
        Intrinsics.checkParameterIsNotNull(className, "className");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        Intrinsics.checkParameterIsNotNull(t, "t");
        if (errorEnabled) {
            try {
                // If getMessage returns null the line ends in ":null"; the stack trace follows as
                // a separate log entry.
                Log.e("SBlockchain", className + "." + msg + ":" + t.getMessage());
                Log.e("SBlockchain", stackTraceToString(t));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void error(String className, String msg) {
        Intrinsics.checkParameterIsNotNull(className, "className");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        if (errorEnabled) {
            try {
                Log.e("SBlockchain", className + "." + msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void error(String className, Throwable t) {
        Intrinsics.checkParameterIsNotNull(className, "className");
        Intrinsics.checkParameterIsNotNull(t, "t");
        if (errorEnabled) {
            try {
                // With no message, the class name is joined to the throwable's message by a colon
                // instead of a dot, as in "Wallet:timeout".
                Log.e("SBlockchain", className + ":" + t.getMessage());
                Log.e("SBlockchain", stackTraceToString(t));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void warn(String className, String msg) {
        Intrinsics.checkParameterIsNotNull(className, "className");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        if (warnEnabled) {
            try {
                Log.w("SBlockchain", className + "." + msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void info(String className, String msg) {
        Intrinsics.checkParameterIsNotNull(className, "className");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        if (infoEnabled) {
            try {
                Log.i("SBlockchain", className + "." + msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void verbose(String className, String msg) {
        Intrinsics.checkParameterIsNotNull(className, "className");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        if (verboseEnabled) {
            try {
                Log.v("SBlockchain", className + "." + msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void d(String className, String msg) {
        debug(className, msg);
    }

    public static void i(String className, String msg) {
        info(className, msg);
    }

    public static void e(String className, String msg, Throwable t) {
        error(className, msg, t);
    }

    public static void exception(String className, String msg, Throwable t) {
        error(className, msg, t);
    }

    public static void exception(String className, Throwable t) {
        error(className, t);
    }

    private static String stackTraceToString(Throwable t) {
        StringWriter stringWriter = new StringWriter();
        // Printing into a StringWriter captures the trace that would otherwise go to stderr,
        // causes included, as one string.
        t.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }
}
