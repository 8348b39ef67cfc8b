/*
 * Holds the Context given to the dependency graph and rejects null at construction. It makes a new
 * DisposableManager on each provideCore call, and ContextFactory and CoreFactory read from it.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import android.content.Context;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class ContextModule {

    private final Context context;

    public ContextModule(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    public final DisposableManager provideCore() {
        return new DisposableManager();
    }
}
