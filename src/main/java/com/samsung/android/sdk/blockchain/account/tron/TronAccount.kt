/*
 * Models a Tron account of one of three kinds: a plain TRX account, a TRC20 account keyed by
 * contract address, or a TRC10 account keyed by token id. The kind is fixed at construction from
 * whichever token field is present. Equality compares the kind and both token fields on top of the
 * base checks. create derives the address by hashing the public key, keeping the last 20 bytes
 * behind a 0x41 prefix and encoding the result with AddressCodec. addressBytes decodes it back.
 */
package com.samsung.android.sdk.blockchain.account.tron

import com.samsung.android.sdk.blockchain.CoinType
import com.samsung.android.sdk.blockchain.account.Account
import com.samsung.android.sdk.blockchain.network.Network
import com.samsung.android.sdk.blockchain.internal.masking.AddressCodec
import com.samsung.android.sdk.blockchain.internal.masking.masking
import com.samsung.android.sdk.blockchain.tron.TronTokenType
import org.web3j.crypto.Hash

class TronAccount(
    networkType: Network,
    address: String,
    hdPath: String,
    walletId: String,
    val tokenAddress: String? = null,
    val tokenId: String? = null
) : Account(networkType, address, hdPath, walletId) {

    override val coinType: CoinType
        get() = CoinType.TRX
    val accountType: TronTokenType
    init{
        // A token address takes precedence over a token id, so an account given both is classed as
        // TRC20.
        accountType = when {
            tokenAddress != null -> TronTokenType.TRC20
            tokenId != null -> TronTokenType.TRC10
            else -> TronTokenType.NONE
        }
    }
    val addressBytes: ByteArray
        get() = AddressCodec.decode(address)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as TronAccount

        if (address != other.address) return false
        if (accountType != other.accountType) return false
        if (tokenAddress != other.tokenAddress) return false
        if (tokenId != other.tokenId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // tokenId is not mixed in, so TRC10 accounts with the same base fields share a hash and
        // are then told apart by equals.
        result = 31 * result + (tokenAddress?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TronAccount(accountType=$accountType, tokenAddress=${tokenAddress?.let { it.masking(6) }}, tokenId=${tokenId?.let { it.masking(4) }}) ${super.toString()}"
    }

    companion object {
        // 0x41 prefix followed by the last 20 bytes of the public key hash
        private fun computeAddress(bs: ByteArray) : String {
            val hashed = Hash.sha3(bs)
            // Hash.sha3 in web3j is Keccak-256, which gives 32 bytes, so the copied range is bytes
            // 12 until 32 and the result is 21 bytes long.
            val addrBs = byteArrayOf(0x41.toByte()) + hashed.copyOfRange(hashed.size - 20, hashed.size)
            return AddressCodec.encode(addrBs)
        }

        fun create(publicKey: ByteArray, networkType: Network, hdPath: String, walletId: String): TronAccount {
            return TronAccount(networkType, computeAddress(publicKey), hdPath, walletId)
        }
    }
}
