/*
 * Builds TRON protobuf transactions, with no signature attached, for three operations: a native
 * coin transfer, a token transfer and a smart contract call. Each public method turns the sender's
 * address bytes, the decoded target address and the hex reference block fields into ByteStrings.
 * It then packs one typed contract into a Transaction.raw and wraps that in a Transaction. Finally
 * it passes the result through withTimestamps. The clock is read on every call, so each result
 * gets a fresh expiry window.
 */
package com.samsung.android.sdk.blockchain.internal.coin.tron

import com.google.protobuf.Any
import com.google.protobuf.ByteString
import com.samsung.android.sdk.blockchain.account.tron.TronAccount
import com.samsung.android.sdk.blockchain.internal.masking.AddressCodec
import com.samsung.android.sdk.blockchain.internal.masking.Hex
import java.math.BigInteger
import org.tron.protos.Contract.TransferAssetContract
import org.tron.protos.Contract.TransferContract
import org.tron.protos.Contract.TriggerSmartContract
import org.tron.protos.Protocol.Transaction

/** Utility methods for operating on TRON transactions. */
internal class TronTransactions {

    /** Factory for creating TRON transactions. */
    companion object Factory {
        /** Default fee limit in sun (10^6 sun = 1 TRX). */
        val defaultFeeLimit: BigInteger = BigInteger("1000000")

        /**
         * Packs a single TransferContract that moves value sun from the sender to toAddress. It
         * throws IllegalArgumentException when both address strings are equal.
         */
        fun createTransfer(fromAccount: TronAccount, toAddress: String, value: BigInteger, referenceInfo: TronReferenceInfo): Transaction {
            // This is a plain string comparison made before any decoding.
            if (fromAccount.address == toAddress)
                throw IllegalArgumentException("sender address and receive address must be different ")

            // The owner comes from the account's raw bytes, not from decoding its address string.
            val ownerBytes = ByteString.copyFrom(fromAccount.addressBytes)
            val toBytes = ByteString.copyFrom(AddressCodec.decodeAddress(toAddress))
            // TronReferenceInfo carries the reference block fields hex-encoded, and they are
            // stored here as raw bytes.
            val refBlockBytes = ByteString.copyFrom(Hex.decode(referenceInfo.refBlockBytes))
            val refBlockHash = ByteString.copyFrom(Hex.decode(referenceInfo.refBlockHash))

            // value.toLong() keeps only the low 64 bits of the BigInteger, so callers must keep
            // value within Long range.
            val contract = TransferContract.newBuilder()
                .setOwnerAddress(ownerBytes)
                .setToAddress(toBytes)
                .setAmount(value.toLong())
                .build()

            var rawData = Transaction.raw.newBuilder()
                .addContract(Transaction.Contract.newBuilder()
                    .setType(Transaction.Contract.ContractType.TransferContract)
                    .setParameter(Any.pack(contract)))
                .setRefBlockBytes(refBlockBytes)
                .setRefBlockHash(refBlockHash)
                .build()
            var transaction = Transaction.newBuilder().setRawData(rawData).build()

            // Timestamps are set last by rebuilding the finished transaction.
            transaction = withTimestamps(transaction)

            return transaction
        }

        /**
         * Has the same shape as createTransfer but packs a TransferAssetContract naming the token.
         * It requires fromAccount.tokenId to be non-null.
         */
        fun createTransferAsset(fromAccount: TronAccount, toAddress: String, value: BigInteger, referenceInfo: TronReferenceInfo): Transaction {

            if (fromAccount.address == toAddress)
                throw IllegalArgumentException("sender address and receive address must be different ")

            val ownerBytes = ByteString.copyFrom(fromAccount.addressBytes)
            val toBytes = ByteString.copyFrom(AddressCodec.decodeAddress(toAddress))

            val tokenId = fromAccount.tokenId?: throw IllegalArgumentException("Token Id is null")
            // The asset name is the UTF-8 bytes of the token id text, so "1002000" becomes 7 bytes
            // rather than a numeric encoding.
            val tokenIdBytes = tokenId.toByteArray()

            val assetNameBytes = ByteString.copyFrom(tokenIdBytes)

            val refBlockBytes = ByteString.copyFrom(Hex.decode(referenceInfo.refBlockBytes))
            val refBlockHash = ByteString.copyFrom(Hex.decode(referenceInfo.refBlockHash))

            val sdkAssetTransfer = TransferAssetContract.newBuilder()
                .setOwnerAddress(ownerBytes)
                .setToAddress(toBytes)
                .setAmount(value.toLong())
                .setAssetName(assetNameBytes).build()

            var rawData = Transaction.raw.newBuilder()
                .addContract(Transaction.Contract.newBuilder()
                    .setType(Transaction.Contract.ContractType.TransferAssetContract)
                    .setParameter(Any.pack(sdkAssetTransfer)))
                .setRefBlockBytes(refBlockBytes)
                .setRefBlockHash(refBlockHash)
                .build()

            var transaction = Transaction.newBuilder().setRawData(rawData).build()

            transaction = withTimestamps(transaction)
            return transaction
        }

        /**
         * Packs a TriggerSmartContract that sends the hex call data in encodedFunction to
         * toContractAddress. It is the only builder here that sets a fee limit, which defaults to
         * defaultFeeLimit.
         */
        fun createTriggerSmartContract(fromAccount: TronAccount, toContractAddress: String, encodedFunction: String, referenceInfo: TronReferenceInfo, value: BigInteger = BigInteger.ZERO, tokenValue: BigInteger = BigInteger.ZERO, tokenId: String? = null, feeLimit: BigInteger = defaultFeeLimit) : Transaction {
            val ownerBytes = ByteString.copyFrom(fromAccount.addressBytes)
            val toBytes = ByteString.copyFrom(AddressCodec.decodeAddress(toContractAddress))
            val dataBytes = ByteString.copyFrom(Hex.decode(encodedFunction))
            val refBlockBytes = ByteString.copyFrom(Hex.decode(referenceInfo.refBlockBytes))
            val refBlockHash = ByteString.copyFrom(Hex.decode(referenceInfo.refBlockHash))

            val trigger = TriggerSmartContract.newBuilder()
                .setOwnerAddress(ownerBytes)
                .setContractAddress(toBytes)
                .setData(dataBytes)

            // The call value is set only when nonzero, and zero leaves the field at its protobuf
            // default.
            if (value != BigInteger.ZERO) {
                trigger.setCallValue(value.toLong())
            }

            // A token payment needs a token id, which here comes from the parameter and not from
            // fromAccount. It is parsed as a decimal Long, so a non-numeric id throws
            // NumberFormatException.
            if (tokenValue != BigInteger.ZERO) {
                if (tokenId == null) {
                    throw IllegalArgumentException("Token Id is null")
                }
                trigger.setTokenId(tokenId.toLong()).setCallTokenValue(tokenValue.toLong())
            }

            // let hands the finished contract builder straight into the raw data, which also takes
            // the fee limit.
            val rawData = Transaction.Contract.newBuilder()
                .setType(Transaction.Contract.ContractType.TriggerSmartContract)
                .setParameter(Any.pack(trigger.build()))
                .let {
                    Transaction.raw.newBuilder().addContract(it)
                        .setFeeLimit(feeLimit.toLong())
                        .setRefBlockBytes(refBlockBytes)
                        .setRefBlockHash(refBlockHash)
                        .build()
                }

            var transaction = Transaction.newBuilder().setRawData(rawData).build()
            transaction = withTimestamps(transaction)
            return transaction
        }

        // Sets the timestamp to now and the expiration to 23 hours later.
        private fun withTimestamps(transaction: Transaction): Transaction {
            // A single clock reading feeds both fields, so expiration is exactly 82,800,000 ms (23
            // × 3600 × 1000, which fits in Int) after the timestamp.
            val t = System.currentTimeMillis()

            // Protobuf messages are immutable, so the raw data is copied into a builder, changed
            // and set into a new Transaction.
            var transactionBuilder = transaction.toBuilder()
            val rawBuilder = transactionBuilder.rawData.toBuilder()
            rawBuilder.setTimestamp(t)
            rawBuilder.setExpiration(t + (23 * 3600 * 1000))
            return transactionBuilder.setRawData(rawBuilder.build()).build()
        }
    }

}
