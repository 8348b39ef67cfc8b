/*
 * Adapts the keystore service to ChainService and returns every result as a ListenableFutureTask.
 * Every task runs on one single-thread executor, so calls run one at a time in submission order: a
 * connect() submitted before a signing call opens the keystore first. connect() and disconnect()
 * set and clear the shared keystore field. Operations that need the keystore throw
 * WrappedBlockChainException when it is unset at the moment their task runs.
 */
package com.samsung.android.sdk.blockchain.internal.wallet.keystore;

import android.content.Context;

import com.google.protobuf.ByteString;
import com.samsung.android.coldwalletservice.ColdWalletKeystore;
import com.samsung.android.sdk.blockchain.CoinType;
import com.samsung.android.sdk.blockchain.ListenableFutureTask;
import com.samsung.android.sdk.blockchain.exception.WrappedBlockChainException;
import com.samsung.android.sdk.blockchain.internal.ErrorCode;
import com.samsung.android.sdk.blockchain.internal.hardwarewallet.ChainService;
import com.samsung.android.sdk.blockchain.internal.masking.Logger;

import org.tron.protos.Protocol;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Sign;
import org.web3j.rlp.RlpDecoder;
import org.web3j.rlp.RlpEncoder;
import org.web3j.rlp.RlpList;
import org.web3j.rlp.RlpString;
import org.web3j.rlp.RlpType;
import org.web3j.utils.Bytes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;

/**
 * The phone's keystore wallet, reached through its cold-wallet service. The keystore derives keys
 * and signs; transactions are encoded and signatures assembled here.
 */
public final class SamsungKeystoreImpl implements ChainService {
    private static final String TAG = "SamsungKeystoreImpl";

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Volatile because tasks write it on the executor thread while isConnected reads it from the
     * caller's thread.
     */
    private volatile ColdWalletKeystore keystore;

    public SamsungKeystoreImpl(Context context) {
        this.context = context;
    }

    private <V> ListenableFutureTask<V> submit(java.util.concurrent.Callable<V> callable) {
        ListenableFutureTask<V> task = new ListenableFutureTask<>(callable);
        executor.execute(task);
        return task;
    }

    private ColdWalletKeystore requireKeystore() throws WrappedBlockChainException {
        ColdWalletKeystore opened = keystore;
        // Checked when the task runs, not when it is submitted.
        if (opened == null) {
            throw new WrappedBlockChainException(ErrorCode.HARDWARE_WALLET_NOT_CONNECTED.getMessage());
        }
        return opened;
    }

    @Override
    public ListenableFutureTask<List<CoinType>> getSupportedCoin() {
        return submit(() -> Arrays.asList(CoinType.ETH, CoinType.TRX));
    }

    @Override
    public ListenableFutureTask<Unit> connect() {
        Logger.info(TAG, "connect()");
        return submit(() -> {
            keystore = ColdWalletKeystore.open(context);
            return Unit.INSTANCE;
        });
    }

    @Override
    public boolean isConnected() {
        // Reads the field directly, so it stays false after connect() returns until the submitted
        // task has run.
        return keystore != null;
    }

    @Override
    public ListenableFutureTask<Unit> disconnect() {
        Logger.info(TAG, "disconnect()");
        return submit(() -> {
            keystore = null;
            return Unit.INSTANCE;
        });
    }

    @Override
    public ListenableFutureTask<List<byte[]>> getPublicKeys(List<String> derivationPaths) {
        return submit(() -> {
            List<byte[]> keys = new ArrayList<>();
            for (String path : derivationPaths) {
                // Keys keep the order of derivationPaths; one failing path fails the whole task,
                // and an empty list gives an empty result without checking the connection.
                keys.add(requireKeystore().getExtendedPublicKey(path));
            }
            return keys;
        });
    }

    /**
     * Signs a TRON transaction: the SHA-256 of its raw data, with r || s || v appended as its
     * signature.
     */
    @Override
    public ListenableFutureTask<byte[]> signTransaction(byte[] txPreImage, String accountPath) {
        return submit(() -> {
            Protocol.Transaction transaction = Protocol.Transaction.parseFrom(txPreImage);
            Sign.SignatureData signature = requireKeystore().sign(Hash.sha256(transaction.getRawData().toByteArray()), accountPath);
            // Layout is r at 0–31, s at 32–63 and only the first byte of v at 64, 65 bytes in all.
            byte[] bytes = new byte[65];
            System.arraycopy(signature.getR(), 0, bytes, 0, 32);
            System.arraycopy(signature.getS(), 0, bytes, 32, 32);
            bytes[64] = signature.getV()[0];
            // The signature is added after any existing ones; the raw data is untouched, so the
            // signed hash still matches it.
            return transaction.toBuilder().addSignature(ByteString.copyFrom(bytes)).build().toByteArray();
        });
    }

    @Override
    public ListenableFutureTask<String> getVersion() {
        // Returns the keystore's seed id in place of a version string.
        return submit(() -> requireKeystore().getSeedId());
    }

    /**
     * Signs an unsigned Ethereum transaction (its RLP fields) over its keccak-256 and returns the
     * RLP with v, r and s appended.
     */
    @Override
    public ListenableFutureTask<byte[]> signMessage(byte[] messageBytes, String accountPath) {
        return submit(() -> {
            Sign.SignatureData signature = requireKeystore().sign(Hash.sha3(messageBytes), accountPath);
            // The first decoded item is the transaction's field list, copied into a mutable list,
            // so a transaction of n fields comes back with n + 3.
            List<RlpType> items = new ArrayList<>(((RlpList) RlpDecoder.decode(messageBytes).getValues().get(0)).getValues());
            items.add(RlpString.create(signature.getV()));
            // Leading zero bytes are trimmed because RLP encodes integers without them.
            items.add(RlpString.create(Bytes.trimLeadingZeroes(signature.getR())));
            items.add(RlpString.create(Bytes.trimLeadingZeroes(signature.getS())));
            return RlpEncoder.encode(new RlpList(items));
        });
    }
}
