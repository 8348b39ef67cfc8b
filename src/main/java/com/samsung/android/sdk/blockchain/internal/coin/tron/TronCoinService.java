/*
 * Combines balance fetching and the Tron transaction operations into one service type, adding no
 * members of its own.
 */
package com.samsung.android.sdk.blockchain.internal.coin.tron;

import com.samsung.android.sdk.blockchain.internal.coin.BalanceFetcher;

import kotlin.Metadata;

@Metadata
public interface TronCoinService extends BalanceFetcher, TronTransactionFactory {
}
