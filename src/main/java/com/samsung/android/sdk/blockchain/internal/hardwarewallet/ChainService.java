/*
 * Declares the asynchronous operations of a hardware wallet connection: listing supported coins,
 * connecting and disconnecting, reading public keys per derivation path, signing transactions and
 * messages for an account path, and reading the version. Methods declaring Throwable can fail when
 * called as well as through the returned task.
 */
package com.samsung.android.sdk.blockchain.internal.hardwarewallet;

import com.samsung.android.sdk.blockchain.CoinType;
import com.samsung.android.sdk.blockchain.ListenableFutureTask;
import kotlin.Unit;

import java.util.List;

public interface ChainService {
    ListenableFutureTask<List<CoinType>> getSupportedCoin();


    ListenableFutureTask<Unit> connect();
    boolean isConnected();
    ListenableFutureTask<Unit> disconnect();
    ListenableFutureTask<List<byte[]>> getPublicKeys(List<String> derivationPaths) throws Throwable;
    ListenableFutureTask<byte[]> signTransaction(byte[] txPreImage, String accountPath) throws Throwable;
    ListenableFutureTask<String> getVersion() throws Throwable;
    ListenableFutureTask<byte[]> signMessage(byte[] messageBytes, String accountPath) throws Throwable;
}
