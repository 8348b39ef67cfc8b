/*
 * Dependency graph entry point that exposes the AccountStore and fills the injected members of
 * SBlockchainImpl when inject is called.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import com.samsung.android.sdk.blockchain.internal.SBlockchainImpl;
import com.samsung.android.sdk.blockchain.internal.account.AccountStore;

import kotlin.Metadata;

@Metadata
public interface BlockchainComponent {
    AccountStore getAccountStore();

    void inject(SBlockchainImpl sBlockchainImpl);
}
