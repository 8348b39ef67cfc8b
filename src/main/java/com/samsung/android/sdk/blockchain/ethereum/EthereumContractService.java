/*
 * Exposes smart-contract transaction sending for Ethereum as a BaseCoin bound to one network. The
 * single operation checks its required arguments and hands everything to the injected
 * EthereumServiceImpl, which does the work and returns the pending result.
 */
package com.samsung.android.sdk.blockchain.ethereum;

import com.samsung.android.sdk.blockchain.ListenableFutureTask;
import com.samsung.android.sdk.blockchain.account.ethereum.EthereumAccount;
import com.samsung.android.sdk.blockchain.coin.BaseCoin;
import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import com.samsung.android.sdk.blockchain.coin.TransactionResult;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWallet;
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EthereumServiceImpl;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigInteger;

/**
 * The class for managing EthereumContractService.
 */
@Metadata
public final class EthereumContractService extends BaseCoin {
    /**
     * Empty holder with no members of its own; it is built once through the marker constructor
     * because its no-argument constructor is private.
     */
    public static final Companion Companion = new Companion(null);
    private final EthereumServiceImpl ethereumService;

    /**
     * The network info goes to BaseCoin before the null checks run, so super receives it
     * unchecked; a null service fails here rather than on first use.
     */
    public EthereumContractService(CoinNetworkInfo coinNetworkInfo, EthereumServiceImpl ethereumServiceImpl) {
        super(coinNetworkInfo);
        Intrinsics.checkParameterIsNotNull(coinNetworkInfo, "coinNetworkInfo");
        Intrinsics.checkParameterIsNotNull(ethereumServiceImpl, "ethereumServiceImpl");
        this.ethereumService = ethereumServiceImpl;
    }

    /**
     * Wallet, sender, contract address, gas price, gas limit and encoded call data must be
     * non-null, and each check fails with an exception naming the parameter. Value and nonce are
     * not checked, so nulls reach the service as null. The task comes straight from
     * sendSmartContractTransaction.
     */
    public final ListenableFutureTask<TransactionResult> createContractTransaction(HardwareWallet wallet, EthereumAccount fromAccount, String toContractAddress, BigInteger gasPrice, BigInteger gasLimit, String encodedFunction, BigInteger value, BigInteger nonce) {
        Intrinsics.checkParameterIsNotNull(wallet, "wallet");
        Intrinsics.checkParameterIsNotNull(fromAccount, "fromAccount");
        Intrinsics.checkParameterIsNotNull(toContractAddress, "toContractAddress");
        Intrinsics.checkParameterIsNotNull(gasPrice, "gasPrice");
        Intrinsics.checkParameterIsNotNull(gasLimit, "gasLimit");
        Intrinsics.checkParameterIsNotNull(encodedFunction, "encodedFunction");
        return this.ethereumService.sendSmartContractTransaction(wallet, fromAccount, toContractAddress, gasPrice, gasLimit, encodedFunction, value, nonce);
    }

    @Metadata
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
