/*
 * Builds web3j Function descriptors for ERC-20 style contract calls: symbol, name, decimals,
 * balanceOf and transfer, plus an isAvailable query. Each method pairs a contract method name with
 * typed input values and the expected output types. Encoding these calls and decoding the replies
 * is left to the caller.
 */
package com.samsung.android.sdk.blockchain.internal.coin.ethereum

import java.math.BigInteger
import org.web3j.abi.TypeReference
import org.web3j.abi.datatypes.Address
import org.web3j.abi.datatypes.Function
import org.web3j.abi.datatypes.Type
import org.web3j.abi.datatypes.Uint
import org.web3j.abi.datatypes.Utf8String
import org.web3j.abi.datatypes.generated.Bytes4
import org.web3j.crypto.Hash

class Erc20Functions {
    fun buildSymbolFunction(): Function {
        val inputParams = ArrayList<Type<*>>()
        val outputParams = listOf<TypeReference<*>>(object : TypeReference<Utf8String>() {})
        return Function("symbol", inputParams, outputParams)
    }

    /**
     * The reply is decoded as an unsigned integer balance.
     */
    fun buildBalanceOfFunction(myAddress: String): Function {
        val inputParams = listOf<Type<*>>(Address(myAddress))
        val outputParams = listOf<TypeReference<*>>(object : TypeReference<Uint>() {})
        return Function("balanceOf", inputParams, outputParams)
    }


    /**
     * Because the output list is empty, no return value is decoded for this call.
     */
    fun buildTransferFunction(to: String, value: BigInteger): Function {
        val inputParams = listOf<Type<*>>(
                Address(to),
                Uint(value)
        )

        val outputParams = emptyList<TypeReference<*>>()
        return Function("transfer", inputParams, outputParams)
    }

    fun buildDecimalsFunction(): Function {
        val inputParams = ArrayList<Type<*>>()
        val outputParams = listOf<TypeReference<*>>(object : TypeReference<Uint>() {})
        return Function("decimals", inputParams, outputParams)
    }

    fun buildIsAvailableFunction(funcName: String): Function {
        // first 4 bytes of the Keccak hash of the function name
        val hash = Hash.sha3(funcName.toByteArray()).slice(0..3).toByteArray()

        // Both arguments must be exactly four bytes, because Bytes4 takes no other length.
        // Removing the dots from "1.1.00" leaves "1100", which is four ASCII bytes. The second
        // argument is a selector-style prefix of the Keccak-256 hash of funcName.
        val inputParams = listOf(
            Bytes4("1.1.00".replace(".", "").toByteArray()),
            Bytes4(hash)
        )

        val outputParams = listOf<TypeReference<*>>(object : TypeReference<Uint>() {})
        return Function("isAvailable", inputParams, outputParams)
    }

    fun buildNameFunction(): Function {
        val inputParams = ArrayList<Type<*>>()
        val outputParams = listOf<TypeReference<*>>(object : TypeReference<Utf8String>() {})
        return Function("name", inputParams, outputParams)
    }
}
