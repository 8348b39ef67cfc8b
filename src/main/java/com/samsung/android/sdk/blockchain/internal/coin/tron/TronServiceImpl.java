/*
 * Turns TRON send requests into asynchronous tasks and builds the payment-sheet Intent. Each
 * public send method checks its arguments, logs them with ids and addresses masked, and passes
 * send() a deferred builder for the unsigned transaction. send() runs every task on one
 * single-thread executor, so sends are handled one at a time in the order they were submitted.
 * Signing goes through hardwareWalletManager, which the component must fill before any send runs.
 * buildSmartContractPaymentIntent only packs extras for TronPaymentSheetActivity and sends nothing
 * itself.
 */
package com.samsung.android.sdk.blockchain.internal.coin.tron;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.sdk.blockchain.ListenableFutureTask;
import com.samsung.android.sdk.blockchain.account.tron.TronAccount;
import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import com.samsung.android.sdk.blockchain.coin.TransactionResult;
import com.samsung.android.sdk.blockchain.exception.BlockChainException;
import com.samsung.android.sdk.blockchain.exception.SdkBlockChainException;
import com.samsung.android.sdk.blockchain.exception.WrappedBlockChainException;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWallet;
import com.samsung.android.sdk.blockchain.internal.AvailabilityManager;
import com.samsung.android.sdk.blockchain.internal.ErrorCode;
import com.samsung.android.sdk.blockchain.internal.account.AccountManagerImpl;
import com.samsung.android.sdk.blockchain.internal.account.AccountStore;
import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.TronPaymentSheetActivity;
import com.samsung.android.sdk.blockchain.internal.di.ExtensionApplicationHolder;
import com.samsung.android.sdk.blockchain.internal.hardwarewallet.ChainService;
import com.samsung.android.sdk.blockchain.internal.hardwarewallet.HardwareWalletManagerImpl;
import com.samsung.android.sdk.blockchain.internal.masking.Hex;
import com.samsung.android.sdk.blockchain.internal.masking.Logger;
import com.samsung.android.sdk.blockchain.internal.masking.MaskingKt;
import com.samsung.android.sdk.blockchain.network.Network;
import com.samsung.android.sdk.blockchain.tron.TronContractType;

import org.tron.protos.Protocol;

import java.math.BigInteger;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends TRX, TRC10 and smart-contract transactions for one TRON network and builds the Intent of
 * the TRON payment sheet. Each send runs on the service's own thread: availability check,
 * reference block, unsigned transaction, signing by the connected wallet, broadcast.
 */
@kotlin.Metadata
public final class TronServiceImpl {

    /**
     * Log tag used for every message this class writes.
     */
    private static final String TAG = "TronServiceImpl";

    private final Context context;
    private final CoinNetworkInfo coinNetworkInfo;
    private final TronCoinService tronRemoteClient;
    private final AccountManagerImpl accountManagerImpl;
    private final AvailabilityManager availabilityManager;
    /**
     * Only one thread, so a slow node or wallet delays every send queued after it.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    /** Written by the component through TronRequestFieldSetters. */
    AccountStore tronAccountManager;

    /** Written by the component through TronRequestFieldSetters. */
    HardwareWalletManagerImpl hardwareWalletManager;

    public TronServiceImpl(Context context, CoinNetworkInfo coinNetworkInfo, TronCoinService tronRemoteClient, AccountManagerImpl accountManagerImpl, AvailabilityManager availabilityManager) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(coinNetworkInfo, "coinNetworkInfo");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(tronRemoteClient, "tronRemoteClient");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(accountManagerImpl, "accountManagerImpl");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(availabilityManager, "availabilityManager");
        this.context = context;
        this.coinNetworkInfo = coinNetworkInfo;
        this.tronRemoteClient = tronRemoteClient;
        this.accountManagerImpl = accountManagerImpl;
        this.availabilityManager = availabilityManager;
        // The component call comes last, after every final field is set. send() reads
        // hardwareWalletManager, so it relies on this injection having filled that field.
        ExtensionApplicationHolder.Companion.getComponent(context).injectTron(this);
    }

    /**
     * The Intent that opens the TRON payment sheet for a smart-contract call on this service's
     * network. A null data is sent as "" and a null callValue as zero.
     */
    public final Intent buildSmartContractPaymentIntent(Context context, HardwareWallet wallet, TronAccount fromAccount, String toContractAddress, String data, BigInteger callValue, String tokenId, BigInteger tokenValue, BigInteger feeLimit) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(wallet, "wallet");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fromAccount, "fromAccount");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(toContractAddress, "toContractAddress");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(feeLimit, "feeLimit");
        // The wallet id and contract address are masked before logging, while amounts and
        // fromAccount's own string form are logged as they are.
        Logger.INSTANCE.info(TAG, "buildSmartContractPaymentIntent() walletId: " + MaskingKt.masking(wallet.getWalletId(), 6, Integer.MAX_VALUE, '*', 10) + ", fromAccount: " + fromAccount + ", toContractAddress: " + MaskingKt.masking(toContractAddress, 6, Integer.MAX_VALUE, '*', 10) + ", callValue: " + callValue + ", tokenValue: " + tokenValue + ", feeLimit: " + feeLimit);
        Intent intent = new Intent(context, TronPaymentSheetActivity.class);
        // The extra holds the enum's name as a string, not the enum itself.
        intent.putExtra(TronPaymentSheetActivity.EXTRA_PAYMENT_TYPE, TronContractType.SMART_CONTRACT.name());
        intent.putExtra(TronPaymentSheetActivity.EXTRA_FROM, fromAccount.getAddress());
        intent.putExtra(TronPaymentSheetActivity.EXTRA_TO, toContractAddress);
        // Network name and RPC URL come from this service's coinNetworkInfo, so the sheet targets
        // this service's network whatever context is passed.
        intent.putExtra(TronPaymentSheetActivity.EXTRA_NETWORK_TYPE, coinNetworkInfo.getNetworkType().getName());
        intent.putExtra(TronPaymentSheetActivity.EXTRA_RPC_URL, coinNetworkInfo.getRpcUrl());
        // With callValue null, BigInteger.ZERO is stored. tokenId and tokenValue are put as given,
        // so either may be null in the Intent.
        intent.putExtra(TronPaymentSheetActivity.EXTRA_REQUEST_VALUE, callValue != null ? callValue : BigInteger.ZERO);
        intent.putExtra(TronPaymentSheetActivity.EXTRA_TOKEN_ID, tokenId);
        intent.putExtra(TronPaymentSheetActivity.EXTRA_TOKEN_VALUE, tokenValue);
        intent.putExtra(TronPaymentSheetActivity.EXTRA_ENCODED_FUNCTION, data != null ? data : "");
        intent.putExtra(TronPaymentSheetActivity.EXTRA_FEE_LIMIT, feeLimit);
        return intent;
    }

    /** Sends value sun of TRX from fromAccount to toAddress. */
    public final ListenableFutureTask<TransactionResult> sendTrxTransaction(HardwareWallet wallet, final TronAccount fromAccount, final String toAddress, final BigInteger value) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(wallet, "wallet");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fromAccount, "fromAccount");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(toAddress, "toAddress");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, "value");
        Logger.INSTANCE.info(TAG, "sendTrxTransaction() walletId: " + MaskingKt.masking(wallet.getWalletId(), 6, Integer.MAX_VALUE, '*', 10) + ", fromAccount: " + fromAccount + ", toAddress: " + MaskingKt.masking(toAddress, 6, Integer.MAX_VALUE, '*', 10) + ", value: " + value);
        // The builder captures the final arguments. The transaction is made later on the executor
        // thread, once the reference block is fetched.
        return send("sendTrxTransaction", wallet, fromAccount, new UnsignedTransaction() {
            @Override
            public Protocol.Transaction create(TronReferenceInfo referenceInfo) {
                return TronTransactions.Factory.createTransfer(fromAccount, toAddress, value, referenceInfo);
            }
        });
    }

    /** Sends value units of the TRC10 token fromAccount carries (its tokenId) to toAddress. */
    public final ListenableFutureTask<TransactionResult> sendTokenTransaction(HardwareWallet wallet, final TronAccount fromAccount, final String toAddress, final BigInteger value) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(wallet, "wallet");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fromAccount, "fromAccount");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(toAddress, "toAddress");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, "value");
        Logger.INSTANCE.info(TAG, "sendTokenTransaction() walletId: " + MaskingKt.masking(wallet.getWalletId(), 6, Integer.MAX_VALUE, '*', 10) + ", fromAccount: " + fromAccount + ", toAddress: " + MaskingKt.masking(toAddress, 6, Integer.MAX_VALUE, '*', 10) + ", value: " + value);
        return send("sendTokenTransaction", wallet, fromAccount, new UnsignedTransaction() {
            @Override
            public Protocol.Transaction create(TronReferenceInfo referenceInfo) {
                // Same shape as a TRX transfer but built as an asset transfer, so value counts
                // token units, not sun.
                return TronTransactions.Factory.createTransferAsset(fromAccount, toAddress, value, referenceInfo);
            }
        });
    }

    /**
     * Calls toContractAddress with encodedFunction, sending callValue sun and, when tokenValue is
     * not zero, tokenValue units of the TRC10 token tokenId. A null tokenValue counts as zero.
     */
    public final ListenableFutureTask<TransactionResult> sendSmartContractTransaction(HardwareWallet wallet, final TronAccount fromAccount, final String toContractAddress, final String encodedFunction, final BigInteger callValue, final String tokenId, final BigInteger tokenValue, final BigInteger feeLimit) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(wallet, "wallet");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fromAccount, "fromAccount");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(toContractAddress, "toContractAddress");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(encodedFunction, "encodedFunction");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(callValue, "callValue");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(feeLimit, "feeLimit");
        Logger.INSTANCE.info(TAG, "sendSmartContractTransaction() walletId: " + MaskingKt.masking(wallet.getWalletId(), 6, Integer.MAX_VALUE, '*', 10) + ", fromAccount: " + fromAccount + ", toContractAddress: " + MaskingKt.masking(toContractAddress, 6, Integer.MAX_VALUE, '*', 10) + ", encodedFunction: " + MaskingKt.masking(encodedFunction, 6, Integer.MAX_VALUE, '*', 10) + ", callValue: " + callValue + ", tokenValue: " + tokenValue + ", feeLimit: " + feeLimit);
        return send("sendSmartContractTransaction", wallet, fromAccount, new UnsignedTransaction() {
            @Override
            public Protocol.Transaction create(TronReferenceInfo referenceInfo) {
                // tokenValue null becomes zero here; tokenId is passed on unchanged, even when
                // null.
                return TronTransactions.Factory.createTriggerSmartContract(fromAccount, toContractAddress, encodedFunction, referenceInfo, callValue, tokenValue != null ? tokenValue : BigInteger.ZERO, tokenId, feeLimit);
            }
        });
    }

    /** Builds the unsigned transaction once the reference block is known. */
    private interface UnsignedTransaction {
        /**
         * Called exactly once per send, after the reference block is fetched and before signing.
         */
        Protocol.Transaction create(TronReferenceInfo referenceInfo);
    }

    /**
     * Queues one send on the service's thread. The availability contract must answer zero for
     * funcName, the wallet must be connected and hold the account; the wallet's signed
     * transaction is then broadcast and its result returned; a broadcast the node refuses (empty
     * hash) fails with the node's message.
     */
    private ListenableFutureTask<TransactionResult> send(final String funcName, final HardwareWallet wallet, final TronAccount fromAccount, final UnsignedTransaction unsignedTransaction) {
        // Everything in call() runs on the executor thread, never on the caller's thread.
        ListenableFutureTask<TransactionResult> task = new ListenableFutureTask<>(new Callable<TransactionResult>() {
            @Override
            public final TransactionResult call() {
                try {
                    try {
                        // The availability check comes before any wallet or network work. A null
                        // code is not equal to zero, so it also blocks. For example, code 1 on a
                        // TRX send fails with "Called function sendTrxTransaction is blocked by
                        // smart contract(code = 1)."
                        BigInteger resultCode = availabilityManager.getAvailability(funcName, coinNetworkInfo);
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(resultCode, BigInteger.ZERO)) {
                            String message = "Called function " + funcName + " is blocked by smart contract(code = " + resultCode + ").";
                            Logger.INSTANCE.error(TAG, message);
                            throw new SdkBlockChainException(message);
                        } else if (!wallet.isConnected()) {
                            throw new WrappedBlockChainException(ErrorCode.HARDWARE_WALLET_NOT_CONNECTED.getMessage());
                        } else if (!kotlin.jvm.internal.Intrinsics.areEqual(fromAccount.getWalletId(), wallet.getWalletId())) {
                            // IllegalArgumentException is not a BlockChainException, so the inner
                            // handler below does not log it before it leaves the task.
                            throw new IllegalArgumentException(ErrorCode.ACCOUNT_HARDWARE_WALLET_NOT_MATCH.getMessage());
                        }
                        ChainService chainService = hardwareWalletManager.findImplementation(wallet);
                        // A connected wallet without a chain implementation is reported the same
                        // way as a disconnected one.
                        if (chainService == null) {
                            throw new WrappedBlockChainException(ErrorCode.HARDWARE_WALLET_NOT_CONNECTED.getMessage());
                        }
                        Network network = coinNetworkInfo.getNetworkType();
                        // The reference block is fetched right before building, so the transaction
                        // refers to the node's current state.
                        TronReferenceInfo referenceInfo = tronRemoteClient.retrieveReference(network);
                        Protocol.Transaction transaction = unsignedTransaction.create(referenceInfo);
                        // The protobuf bytes are signed under the account's HD path. get() blocks
                        // this thread until the wallet answers, and a failure there surfaces
                        // through sneakyThrow.
                        byte[] signedTransaction = chainService.signTransaction(transaction.toByteArray(), fromAccount.getHdPath()).get();
                        // The signed bytes are sent to the node as hex text.
                        TransactionResult result = tronRemoteClient.sendTransaction(network, Hex.encode(signedTransaction));
                        Logger.INSTANCE.info(TAG, funcName + "() result: " + result);
                        // An empty hash means the node refused the broadcast; the error's message
                        // becomes the task's failure.
                        if (result.getHash().isEmpty()) throw new SdkBlockChainException(result.getError().getMessage());
                        return result;
                    } catch (BlockChainException exception) {
                        // Only BlockChainException is logged here before it is rethrown; other
                        // throwables pass straight to the outer handler.
                        Logger.INSTANCE.error(TAG, exception);
                        throw exception;
                    }
                } catch (Throwable throwable) {
                    // call() declares no checked exceptions, so checked ones are rethrown through
                    // sneakyThrow and the task fails with the original throwable, not a wrapper.
                    // The throw keyword only satisfies the compiler, since sneakyThrow never
                    // returns.
                    throw sneakyThrow(throwable);
                }
            }

            // rethrows any throwable unchanged without declaring it
            @SuppressWarnings("unchecked")
            private <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
                // E is inferred as RuntimeException at the call site, and the cast is erased, so
                // any throwable passes through without a runtime cast check.
                throw (E) throwable;
            }
        });
        // The task is queued and returned at once; callers get the result or the failure through
        // the task.
        executorService.execute(task);
        return task;
    }
}
