/*
 * Defines the base account record, which holds a network, an address, an HD path and a wallet id,
 * plus a coin type that each subclass supplies. Equality and hashing combine all five values.
 * toString passes the address and wallet id through mask so they can be hidden in logs.
 */
package com.samsung.android.sdk.blockchain.account

import com.samsung.android.sdk.blockchain.CoinType
import com.samsung.android.sdk.blockchain.network.Network
import com.samsung.android.sdk.blockchain.internal.masking.Logger
import com.samsung.android.sdk.blockchain.internal.masking.masking

abstract class Account(
    open val networkType: Network,
    open val address: String,
    open val hdPath: String,
    open val walletId: String
) {

    abstract val coinType: CoinType

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes instead of using is keeps an account of one subclass from ever
        // equalling an account of another, even when every field matches.
        if (javaClass != other?.javaClass) return false

        other as Account

        if (coinType != other.coinType) return false
        if (networkType != other.networkType) return false
        if (address != other.address) return false
        if (hdPath != other.hdPath) return false
        if (walletId != other.walletId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = coinType.hashCode()
        result = 31 * result + networkType.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + hdPath.hashCode()
        result = 31 * result + walletId.hashCode()
        return result
    }

    override fun toString(): String {
        return "Account(coinType=$coinType, networkType=$networkType, address='${mask(address)}', hdPath=$hdPath, walletId=${mask(walletId)})"
    }

    companion object {
        // Masks the value unless debug logging is enabled
        fun mask(address: String) = if (!Logger.isDebugEnabled()) {
            // A 42-character 0x address gives masking(6, 37), and a 34-character address without
            // the prefix gives masking(4, 29).
            address.masking(
                if (address.startsWith("0x")) 6 else 4,
                address.length - 5
            )
        } else {
            address
        }
    }
}
