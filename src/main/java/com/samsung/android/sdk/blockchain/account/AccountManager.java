/*
 * Public facade that forwards account restoration and lookup to AccountManagerImpl. restoreWallet
 * applies Kotlin null checks to the wallet and the targets before delegating. It returns the
 * impl's ListenableFutureTask, to which the caller can attach a listener to learn whether
 * restoration succeeded. getAccounts passes its filters straight through.
 */
package com.samsung.android.sdk.blockchain.account;

import com.samsung.android.sdk.blockchain.CoinType;
import com.samsung.android.sdk.blockchain.ListenableFutureTask;
import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import com.samsung.android.sdk.blockchain.internal.account.AccountManagerImpl;
import com.samsung.android.sdk.blockchain.network.Network;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWallet;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.util.List;

@Metadata
public final class AccountManager {
    private final AccountManagerImpl impl;

    public AccountManager(AccountManagerImpl accountManagerImpl) {
        // Fails fast with the parameter name, so a null impl can't be stored and surface later as
        // a NullPointerException on first use.
        Intrinsics.checkParameterIsNotNull(accountManagerImpl, "accountManagerImpl");
        impl = accountManagerImpl;
    }

    public final ListenableFutureTask<Boolean> restoreWallet(HardwareWallet wallet,
                                                             boolean restoreAll,
                                                             CoinNetworkInfo restoreTargets) {
        Intrinsics.checkParameterIsNotNull(wallet, "wallet");
        Intrinsics.checkParameterIsNotNull(restoreTargets, "restoreTargets");
        // The impl takes the targets before the flag, so restoreAll moves to the last position
        // here. Because boolean and CoinNetworkInfo differ in type, swapping them by mistake would
        // not compile.
        return impl.restoreAccounts(wallet, restoreTargets, restoreAll);
    }

    /**
     * Unlike restoreWallet, these arguments are forwarded without null checks and reach the
     * implementation as given.
     */
    public final List<Account> getAccounts(String walletId, CoinType coinType, Network networkType) {
        return impl.getAccounts(walletId, coinType, networkType);
    }
}
