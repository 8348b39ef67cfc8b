package com.samsung.android.sdk.blockchain.internal.coin.tron

import com.c.c.f_2
import com.c.c.j
import com.samsung.android.sdk.blockchain.account.tron.TronAccount
import com.samsung.android.sdk.blockchain.internal.masking.AddressCodec
import com.samsung.android.sdk.blockchain.internal.masking.Hex
import java.math.BigInteger
import org.g.a.a_2.a_3
import org.g.a.a_2.c_2
import org.g.a.a_2.e_2
import org.g.a.c_2.c_3

/** Utility methods for operating on TRON transactions. */
internal class TronTransactions {

    /** Factory for creating TRON transactions. */
    companion object Factory {
        /** Default fee limit in sun (10^6 sun = 1 TRX). */
        val defaultFeeLimit: BigInteger = BigInteger("1000000")

        /**
         * Self-transfers are rejected by comparing address strings before any decoding. value must
         * fit in a signed 64-bit range, because BigInteger.toLong keeps only the low 64 bits.
         */
        fun createTransfer(fromAccount: TronAccount, toAddress: String, value: BigInteger, referenceInfo: TronReferenceInfo): c_3 {
            if (fromAccount.address == toAddress)
                throw IllegalArgumentException("sender address and receive address must be different ")

            val ownerBytes = j.a(fromAccount.addressBytes)
            val toBytes = j.a(AddressCodec.decodeAddress(toAddress))
            val refBlockBytes = j.a(Hex.decode(referenceInfo.refBlockBytes))
            val refBlockHash = j.a(Hex.decode(referenceInfo.refBlockHash))

            val contract = c_2.n()
                .a(ownerBytes)
                .b(toBytes)
                .a(value.toLong())
                .k()

            var rawData = c_3.f_2.C()
                .a(c_3.b_2.y()
                    .a(c_3.b_2.b_3.TransferContract)
                    .a(f_2.a(contract)))
                .a(refBlockBytes)
                .b(refBlockHash)
                .k()
            var transaction = c_3.r().a(rawData).k()

            // Timestamps are applied last, to a rebuilt copy, because the raw data above is
            // already built.
            transaction = withTimestamps(transaction)

            return transaction
        }

        fun createTransferAsset(fromAccount: TronAccount, toAddress: String, value: BigInteger, referenceInfo: TronReferenceInfo): c_3 {

            if (fromAccount.address == toAddress)
                throw IllegalArgumentException("sender address and receive address must be different ")

            val ownerBytes = j.a(fromAccount.addressBytes)
            val toBytes = j.a(AddressCodec.decodeAddress(toAddress))

            // A token transfer needs the account's tokenId. Its string form is sent as UTF-8
            // bytes, which is Kotlin's default for toByteArray.
            val tokenId = fromAccount.tokenId?: throw IllegalArgumentException("Token Id is null")
            val tokenIdBytes = tokenId.toByteArray()

            val assetNameBytes = j.a(tokenIdBytes)

            val refBlockBytes = j.a(Hex.decode(referenceInfo.refBlockBytes))
            val refBlockHash = j.a(Hex.decode(referenceInfo.refBlockHash))

            val sdkAssetTransfer = a_3.o()
                .b(ownerBytes)
                .c(toBytes)
                .a(value.toLong())
                .a(assetNameBytes).k()

            var rawData = c_3.f_2.C()
                .a(c_3.b_2.y()
                    .a(c_3.b_2.b_3.TransferAssetContract)
                    .a(f_2.a(sdkAssetTransfer)))
                .a(refBlockBytes)
                .b(refBlockHash)
                .k()

            var transaction = c_3.r().a(rawData).k()

            transaction = withTimestamps(transaction)
            return transaction
        }

        /**
         * A zero value or tokenValue means the field is left unset, not written as zero.
         */
        fun createTriggerSmartContract(fromAccount: TronAccount, toContractAddress: String, encodedFunction: String, referenceInfo: TronReferenceInfo, value: BigInteger = BigInteger.ZERO, tokenValue: BigInteger = BigInteger.ZERO, tokenId: String? = null, feeLimit: BigInteger = defaultFeeLimit) : c_3 {
            val ownerBytes = j.a(fromAccount.addressBytes)
            val toBytes = j.a(AddressCodec.decodeAddress(toContractAddress))
            val dataBytes = j.a(Hex.decode(encodedFunction))
            val refBlockBytes = j.a(Hex.decode(referenceInfo.refBlockBytes))
            val refBlockHash = j.a(Hex.decode(referenceInfo.refBlockHash))

            val trigger = e_2.r()
                .a(ownerBytes)
                .b(toBytes)
                .c(dataBytes)

            if (value != BigInteger.ZERO) {
                trigger.a(value.toLong())
            }

            // Token fields are written only for a nonzero tokenValue. tokenId must then be present
            // and parse as a decimal Long, or toLong throws NumberFormatException.
            if (tokenValue != BigInteger.ZERO) {
                if (tokenId == null) {
                    throw IllegalArgumentException("Token Id is null")
                }
                trigger.c(tokenId.toLong()).b(tokenValue.toLong())
            }

            val rawData = c_3.b_2.y()
                .a(c_3.b_2.b_3.TriggerSmartContract)
                .a(f_2.a(trigger.k()))
                .let {
                    // Only contract triggers carry a fee limit. The default is defaultFeeLimit.
                    c_3.f_2.C().a(it)
                        .d(feeLimit.toLong())
                        .a(refBlockBytes)
                        .b(refBlockHash)
                        .k()
                }

            var transaction = c_3.r().a(rawData).k()
            transaction = withTimestamps(transaction)
            return transaction
        }

        // Sets the timestamp to now and the expiration to 23 hours later.
        private fun withTimestamps(transaction: c_3): c_3 {
            // One reading of the clock feeds both fields, so the expiration is exactly 23 hours
            // after the timestamp.
            val t = System.currentTimeMillis()

            var transactionBuilder = transaction.x()
            val rawBuilder = transactionBuilder.r().D()
            rawBuilder.c(t)
            // 23 * 3600 * 1000 = 82,800,000 ms. That fits in an Int before being widened to Long
            // by the addition.
            rawBuilder.b(t + (23 * 3600 * 1000))
            return transactionBuilder.a(rawBuilder.k()).k()
        }
    }

}
