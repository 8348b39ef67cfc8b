/*
 * Models an Ethereum account that may be tied to a token contract address, and derives its address
 * from a public key. create hashes the key into an address through web3j and wraps it in a new
 * account. Equality adds case-insensitive checks of the address and token address on top of the
 * base checks. Hashing lowercases the token address to match that comparison.
 */
package com.samsung.android.sdk.blockchain.account.ethereum

import com.samsung.android.sdk.blockchain.CoinType
import com.samsung.android.sdk.blockchain.account.Account
import com.samsung.android.sdk.blockchain.network.Network
import org.web3j.crypto.Keys
import org.web3j.utils.Numeric
import java.util.Locale

class EthereumAccount(
    networkType: Network,
    address: String,
    hdPath: String,
    walletId: String,
    val tokenAddress: String? = null
) : Account(networkType, address, hdPath, walletId) {

    override val coinType: CoinType
        get() = CoinType.ETH

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // Base equality already requires the exact address and every other shared field to match,
        // so the checks below only add conditions.
        if (!super.equals(other)) return false

        other as EthereumAccount

        // Lowercasing uses the device's default locale, so the comparison follows that locale's
        // case rules.
        if (address.lowercase(Locale.getDefault()) != other.address.lowercase(Locale.getDefault())) return false
        if (tokenAddress?.lowercase(Locale.getDefault()) != other.tokenAddress?.lowercase(Locale.getDefault())) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null token address contributes 0, so a plain ETH account hashes to 31 times the base
        // hash.
        result = 31 * result + (tokenAddress?.lowercase(Locale.getDefault())?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EthereumAccount(tokenAddress=${tokenAddress?.let { mask(it) }}) ${super.toString()}"
    }

    companion object {

        fun create(
            publicKey: ByteArray,
            networkType: Network,
            hdPath: String,
            walletId: String
        ): EthereumAccount {
            return EthereumAccount(networkType, addressFromPublicKey(publicKey), hdPath, walletId)
        }

        fun addressFromPublicKey(pubKey: ByteArray): String {
            // Keys.getAddress reduces the key to a 20-byte address, and toHexString renders those
            // bytes as 0x-prefixed hex.
            return Numeric.toHexString(Keys.getAddress(pubKey))
        }
    }
}
