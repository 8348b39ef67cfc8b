/*
 * Keeps one application-wide ExtensionApplicationComponent behind a lazy value that
 * ComponentInitializer fills on first read. Callers go through Companion.getComponent, which
 * stores the application context before reading the lazy, because the initializer reads that
 * stored context.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import android.content.Context;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class ExtensionApplicationHolder {

    public static final Companion Companion = new Companion(null);
    /**
     * Built only once. A later getComponent call with another context updates applicationContext
     * but returns the component made from the first one.
     */
    private static final Lazy singletonLazy = LazyKt.lazy(ComponentInitializer.INSTANCE);
    private static Context applicationContext;

    @Metadata
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private final ExtensionApplicationComponent getSINGLETON() {
            return (ExtensionApplicationComponent) ExtensionApplicationHolder.getSingletonLazy().getValue();
        }

        public final ExtensionApplicationComponent getComponent(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            // Stores the result of getApplicationContext, not the passed object itself.
            ExtensionApplicationHolder.setApplicationContext(context.getApplicationContext());
            return this.getSINGLETON();
        }
    }

    public static final Lazy getSingletonLazy() {
        return singletonLazy;
    }

    public static final void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static final Context getApplicationContext() {
        return applicationContext;
    }
}
