package com.samsung.android.sdk.blockchain.internal.hardwarewallet;

import com.samsung.android.sdk.blockchain.CoinType;
import com.samsung.android.sdk.blockchain.ListenableFutureTask;
import kotlin.Unit;

import java.util.List;

/**
 * Asynchronous hardware-wallet operations; each returns a ListenableFutureTask, and methods
 * declaring Throwable may fail before any task is returned.
 */
public interface ChainService {
    ListenableFutureTask<List<CoinType>> getWallets();


    ListenableFutureTask<Unit> connect2();
    boolean isConnected();
    ListenableFutureTask<Unit> disconnect2();
    ListenableFutureTask<List<byte[]>> getPublicKeys2(List<String> derivationPaths) throws Throwable;
    ListenableFutureTask<byte[]> signTransaction(byte[] txPreImage, String accountPath) throws Throwable;
    ListenableFutureTask<String> getVersion() throws Throwable;
    ListenableFutureTask<byte[]> signMessage(byte[] messageBytes, String accountPath) throws Throwable;
}
