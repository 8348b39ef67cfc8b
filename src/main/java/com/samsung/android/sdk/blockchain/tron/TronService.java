/*
 * Offers a Tron payment action for one network as a BaseCoin. It checks the required arguments and
 * lets the injected TronServiceImpl build the Intent returned to the caller.
 */
package com.samsung.android.sdk.blockchain.tron;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.sdk.blockchain.account.tron.TronAccount;
import com.samsung.android.sdk.blockchain.coin.BaseCoin;
import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWallet;
import com.samsung.android.sdk.blockchain.internal.coin.tron.TronServiceImpl;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigInteger;

/**
 * The class for TronService.
 */
@Metadata
public final class TronService extends BaseCoin {
    private final TronServiceImpl tronServiceImpl;

    /**
     * The network info reaches BaseCoin before these checks run; a null implementation is rejected
     * here.
     */
    public TronService(CoinNetworkInfo coinNetworkInfo, TronServiceImpl tronServiceImpl) {
        super(coinNetworkInfo);
        Intrinsics.checkParameterIsNotNull(coinNetworkInfo, "coinNetworkInfo");
        Intrinsics.checkParameterIsNotNull(tronServiceImpl, "tronServiceImpl");
        this.tronServiceImpl = tronServiceImpl;
    }

    /**
     * Context, wallet, sender, contract address and fee limit must be non-null. Data, call value,
     * token id and token value are not checked and are passed on unchanged, nulls included.
     */
    public final Intent createTransferIntent(Context context, HardwareWallet wallet, TronAccount fromAccount, String toContractAddress, String data, BigInteger callValue, String tokenId, BigInteger tokenValue, BigInteger feeLimit) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(wallet, "wallet");
        Intrinsics.checkParameterIsNotNull(fromAccount, "fromAccount");
        Intrinsics.checkParameterIsNotNull(toContractAddress, "toContractAddress");
        Intrinsics.checkParameterIsNotNull(feeLimit, "feeLimit");
        return this.tronServiceImpl.buildSmartContractPaymentIntent(context, wallet, fromAccount, toContractAddress, data, callValue, tokenId, tokenValue, feeLimit);
    }
}
