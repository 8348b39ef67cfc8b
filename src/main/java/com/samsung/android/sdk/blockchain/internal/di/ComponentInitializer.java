/*
 * Builds the application-wide dependency graph when ExtensionApplicationHolder's lazy singleton is
 * first read. It uses the context stored in ExtensionApplicationHolder, so that context must be
 * set first; ExtensionApplicationHolder.Companion.getComponent stores it before reading the lazy.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import android.content.Context;
import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@Metadata
final class ComponentInitializer extends Lambda<ExtensionApplicationComponent> implements Function0<ExtensionApplicationComponent> {

    public static final ComponentInitializer INSTANCE = new ComponentInitializer();

    ComponentInitializer() {
        super(0);
    }

    @Override
    public final ExtensionApplicationComponent invoke() {
        DaggerBlockchainComponent.Builder builder = DaggerBlockchainComponent.builder();
        Context context = ExtensionApplicationHolder.getApplicationContext();
        // Throws UninitializedPropertyAccessException if no context has been stored yet.
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
        }

        return builder.contextModule(new ContextModule(context)).build();
    }
}
