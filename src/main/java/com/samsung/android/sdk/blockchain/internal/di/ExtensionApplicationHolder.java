package com.samsung.android.sdk.blockchain.internal.di;

import android.content.Context;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Holds one process-wide ExtensionApplicationComponent, built lazily on the first getComponent
 * call.
 */
@Metadata
public final class ExtensionApplicationHolder {

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Kotlin's default lazy is synchronized, so ComponentInitializer runs at most once, even when
     * first calls race.
     */
    private static final Lazy singletonLazy = LazyKt.lazy((Function0) ComponentInitializer.INSTANCE);
    private static Context applicationContext;

    @Metadata
    public static final class Companion {

        static final KProperty[] propertyReferences = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ExtensionApplicationHolder.Companion.class), "SINGLETON", "getSINGLETON()Lcom/samsung/android/sdk/blockchain/internal/di/ExtensionApplicationComponent;"))};

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private final ExtensionApplicationComponent getSINGLETON() {
            Lazy singletonLazy = ExtensionApplicationHolder.getSingletonLazy();
            KProperty prop = propertyReferences[0];
            return (ExtensionApplicationComponent) singletonLazy.getValue();
        }

        /**
         * Stores the context before reading the singleton because the initializer reads it on
         * first access. Later calls overwrite the stored context but never rebuild the component.
         */
        public final ExtensionApplicationComponent getComponent(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            // Keeps the application context, not the one passed in, because the component lives as
            // long as the process.
            Context appContext = context.getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull(appContext, "context.applicationContext");
            ExtensionApplicationHolder.setApplicationContext(appContext);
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
