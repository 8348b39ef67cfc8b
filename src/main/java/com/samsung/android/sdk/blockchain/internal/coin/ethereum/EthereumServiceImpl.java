/*
 * Sends smart-contract calls through a hardware wallet asynchronously.
 * sendSmartContractTransaction wraps the work in a ListenableFutureTask, runs it on a
 * single-thread executor and returns the task at once, so tasks run one at a time in submission
 * order. Inside the task, the contract-side availability check, the wallet connection and the
 * account-to-wallet match are checked in that order. Only then does the call go to the
 * EthereumCoinService's sendTransaction. The static accessors at the end let the anonymous task
 * reach the outer instance's fields.
 */
package com.samsung.android.sdk.blockchain.internal.coin.ethereum;

import android.content.Context;

import com.samsung.android.sdk.blockchain.ListenableFutureTask;
import com.samsung.android.sdk.blockchain.account.ethereum.EthereumAccount;
import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import com.samsung.android.sdk.blockchain.coin.TransactionResult;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWallet;
import com.samsung.android.sdk.blockchain.exception.BlockChainException;
import com.samsung.android.sdk.blockchain.exception.SdkBlockChainException;
import com.samsung.android.sdk.blockchain.exception.WrappedBlockChainException;
import com.samsung.android.sdk.blockchain.internal.AvailabilityManager;
import com.samsung.android.sdk.blockchain.internal.ErrorCode;
import com.samsung.android.sdk.blockchain.internal.account.AccountManagerImpl;
import com.samsung.android.sdk.blockchain.internal.hardwarewallet.HardwareWalletManagerImpl;
import com.samsung.android.sdk.blockchain.internal.masking.Logger;
import com.samsung.android.sdk.blockchain.internal.masking.MaskingKt;

import java.math.BigInteger;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@kotlin.Metadata
public final class EthereumServiceImpl {

    private static final String TAG = "EthereumServiceImpl";

    public static final Companion Companion = new Companion(null);

    private final Context context;
    private final CoinNetworkInfo coinNetworkInfo;
    private final String zeroAddress = "0x0000000000000000000000000000000000000000";
    /**
     * A single worker thread is shared by every call on this instance, so each task queues behind
     * the ones submitted before it.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    private final AvailabilityManager availabilityManager;
    private final HardwareWalletManagerImpl hardwareWalletManagerImpl;
    private final EthereumCoinService ethereumRemoteClient;
    private final AccountManagerImpl accountManagerImpl;

    public EthereumServiceImpl(Context context, CoinNetworkInfo coinNetworkInfo, AccountManagerImpl accountManagerImpl, HardwareWalletManagerImpl hardwareWalletManagerImpl, EthereumCoinService ethereumRemoteClient, AvailabilityManager availabilityManager) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(coinNetworkInfo, "coinNetworkInfo");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(accountManagerImpl, "accountManagerImpl");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(hardwareWalletManagerImpl, "hardwareWalletManagerImpl");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(ethereumRemoteClient, "ethereumRemoteClient");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(availabilityManager, "availabilityManager");
        this.context = context;
        this.coinNetworkInfo = coinNetworkInfo;
        this.accountManagerImpl = accountManagerImpl;
        this.hardwareWalletManagerImpl = hardwareWalletManagerImpl;
        this.ethereumRemoteClient = ethereumRemoteClient;
        this.availabilityManager = availabilityManager;
    }

    /**
     * Returns immediately. The availability, connection and wallet checks, signing and
     * broadcasting all happen later on the executor thread, and their failures come out of the
     * task rather than out of this call. Because encodedFunction must be non-null, the remote
     * client always builds a data-carrying call to toContractAddress.
     */
    public final ListenableFutureTask<TransactionResult> sendSmartContractTransaction(HardwareWallet wallet, EthereumAccount fromAccount, String toContractAddress, BigInteger gasPrice, BigInteger gasLimit, String encodedFunction, BigInteger value, BigInteger nonce) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(wallet, "wallet");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fromAccount, "fromAccount");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(toContractAddress, "toContractAddress");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(gasPrice, "gasPrice");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(gasLimit, "gasLimit");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(encodedFunction, "encodedFunction");
        Logger.INSTANCE.info(TAG, "sendSmartContractTransaction() walletId: " + MaskingKt.masking(wallet.getWalletId(), 6, Integer.MAX_VALUE, '*', 10) + ", fromAccount: " + fromAccount + ",gasPrice: " + gasPrice + ", gasLimit: " + gasLimit + ", encodedFunction: " + MaskingKt.masking(encodedFunction, 6, Integer.MAX_VALUE, '*', 10) + ", toContractAddress: " + MaskingKt.masking(toContractAddress, 6, Integer.MAX_VALUE, '*', 10) + ", value: " + value + ", nonce: " + nonce);
        ListenableFutureTask<TransactionResult> task = new ListenableFutureTask<>(new Callable<TransactionResult>() {
            @Override
            public final TransactionResult call() {
                try {
                    try {
                        // A result code of zero means the function is allowed. Any other code
                        // blocks the call with an SdkBlockChainException carrying that code,
                        // before the wallet is checked.
                        BigInteger resultCode = getAvailabilityManager(EthereumServiceImpl.this).getAvailability("sendSmartContractTransaction(do0o0o0o6y5)", getCoinNetworkInfo(EthereumServiceImpl.this));
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(resultCode, BigInteger.ZERO)) {
                            String message = "Called function sendSmartContractTransaction(do0o0o0o6y5) is blocked by smart contract(code = " + resultCode + ").";
                            Logger.INSTANCE.error(TAG, message);
                            throw new SdkBlockChainException(message);
                        } else if (wallet.isConnected()) {
                            // The account must belong to this wallet by walletId; otherwise the
                            // call fails here without contacting the network.
                            if (kotlin.jvm.internal.Intrinsics.areEqual(fromAccount.getWalletId(), wallet.getWalletId())) {
                                // to is passed as null because the contract address and encoded
                                // function carry the call. value and nonce may still be null, in
                                // which case the remote client sends without value and fetches the
                                // nonce itself.
                                TransactionResult result = getEthereumRemoteClient(EthereumServiceImpl.this).sendTransaction(getContext(EthereumServiceImpl.this), wallet, fromAccount, null, gasPrice, gasLimit, value, toContractAddress, encodedFunction, nonce);
                                Logger.INSTANCE.info(TAG, "sendSmartContractTransaction() result: " + result);
                                // An empty hash is treated as failure and turned into an
                                // SdkBlockChainException carrying the result's error message.
                                if (result.getHash().isEmpty()) throw new SdkBlockChainException(result.getError().getMessage());
                                return result;
                            } else {
                                throw new IllegalArgumentException(ErrorCode.ACCOUNT_HARDWARE_WALLET_NOT_MATCH.getMessage());
                            }
                        } else {
                            throw new WrappedBlockChainException(ErrorCode.HARDWARE_WALLET_NOT_CONNECTED.getMessage());
                        }
                    } catch (BlockChainException exception) {
                        Logger.INSTANCE.error(TAG, exception);
                        throw exception;
                    }
                } catch (Throwable throwable) {
                    // call() declares no checked exceptions, so the caught throwable leaves
                    // through sneakyThrow, which never returns. The throw around it only satisfies
                    // the method's return path.
                    throw sneakyThrow(throwable);
                }
            }

            // rethrows any throwable unchanged without declaring it
            @SuppressWarnings("unchecked")
            private <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
                throw (E) throwable;
            }
        });
        executorService.execute(task);
        return task;
    }

    /**
     * Companion object for this class.
     */
    @kotlin.Metadata
    public static final class Companion {

        /**
         * Private constructor.
         */
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * These accessors let the anonymous Callable read the outer instance's private fields.
     */
    public static final EthereumCoinService getEthereumRemoteClient(EthereumServiceImpl instance) {
        return instance.ethereumRemoteClient;
    }

    public static final AvailabilityManager getAvailabilityManager(EthereumServiceImpl instance) {
        return instance.availabilityManager;
    }

    public static final CoinNetworkInfo getCoinNetworkInfo(EthereumServiceImpl instance) {
        return instance.coinNetworkInfo;
    }

    public static final Context getContext(EthereumServiceImpl instance) {
        return instance.context;
    }
}
