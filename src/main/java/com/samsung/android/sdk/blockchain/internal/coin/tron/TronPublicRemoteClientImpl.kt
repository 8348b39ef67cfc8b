/*
 * Reads account, block, token and contract data from a Tron node over HTTP, and broadcasts signed
 * transactions to it, through a ServiceClient built from the network's rpcUrl and any given
 * interceptors. Each public method makes blocking execute() calls, runs checkResponse on the
 * response before reading the body, and maps the JSON result into SDK types. Read-only contract
 * queries all go through triggerConstantContract, which the TRC20 helpers and fetchBalance reuse
 * with a fixed owner address, decoding the returned hex with web3j's ABI decoder. Apart from the
 * HTTP client, calls share no mutable state, and the methods with a catch block log a
 * CodedBlockChainException before rethrowing it.
 */
package com.samsung.android.sdk.blockchain.internal.coin.tron

import io.reactivex.Maybe
import com.google.common.primitives.Longs
import com.google.protobuf.ByteString
import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo
import com.samsung.android.sdk.blockchain.coin.TransactionResult
import com.samsung.android.sdk.blockchain.network.Network
import com.samsung.android.sdk.blockchain.exception.BlockChainException
import com.samsung.android.sdk.blockchain.exception.CodedBlockChainException
import com.samsung.android.sdk.blockchain.internal.coin.ServiceClient
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.Erc20Functions
import com.samsung.android.sdk.blockchain.internal.masking.AddressCodec
import com.samsung.android.sdk.blockchain.internal.masking.Hex
import com.samsung.android.sdk.blockchain.internal.masking.Logger
import com.samsung.android.sdk.blockchain.internal.masking.decodeHex
import com.samsung.android.sdk.blockchain.internal.masking.ByteStringKt
import com.samsung.android.sdk.blockchain.tron.TronAccountInfo
import com.samsung.android.sdk.blockchain.tron.TronTokenInfo
import com.samsung.android.sdk.blockchain.tron.TronTokenType
import okhttp3.Interceptor
import org.tron.protos.Protocol
import org.web3j.abi.FunctionEncoder
import org.web3j.abi.FunctionReturnDecoder
import org.web3j.crypto.Hash
import java.math.BigInteger

/**
 * Tron Remote Client (Sync)
 */
internal class TronPublicRemoteClientImpl(
    private val coinNetworkInfo: CoinNetworkInfo,
    vararg interceptors: Interceptor
) : TronCoinService {

    companion object {
        /**
         * Log tag shared by every call in this class, except fetchBalance, which passes the same
         * text as a literal.
         */
        private const val TAG = "TronPublicRemoteClientImpl"
    }

    /**
     * Single client for every request; each use runs inside run, so service, checkResponse and
     * getBody resolve against it.
     */
    private val httpClient: ServiceClient<TronApiService> = ServiceClient(
        coinNetworkInfo.rpcUrl, TronApiService::class.java, *interceptors
    )

    /**
     * Owner address sent with every TRC20 metadata query and fetchBalance call; constant calls
     * here only read state, so any syntactically valid owner is accepted by the request.
     */
    private val defaultOwnerAddress = "T9yD14Nj9j7xAB4dbGeiX9h8unkKHxuWwb"

    /**
     * Makes three separate contract calls, for symbol, name and decimals in that order, since
     * Kotlin evaluates constructor arguments left to right; a failure in any one aborts the whole
     * lookup.
     */
    private fun fetchTrc20TokenInfo(address: String): TronTokenInfo {
        val tokenInfo = TronTokenInfo(
            fetchTrc20Symbol(address), fetchTrc20Name(address), address, fetchTrc20Decimals(address), TronTokenType.TRC20
        )
        Logger.debug(TAG, "getTrc20TokenInfo() result: $tokenInfo")
        return tokenInfo
    }

    private fun fetchTrc20Symbol(address: String): String {
        val txHex = triggerConstantContract(coinNetworkInfo.networkType, defaultOwnerAddress, address, "symbol()", "")
        val erc20Function = Erc20Functions()
        val symbolFunction = erc20Function.buildSymbolFunction()
        // Decodes the ABI-encoded hex return value with the output types of the standard symbol()
        // function; an empty result would make output[0] throw.
        val output = FunctionReturnDecoder.decode(txHex, symbolFunction.outputParameters)
        val result = output[0].value as String
        Logger.debug(TAG, "getTrc20Symbol : $result")
        return result
    }

    private fun fetchTrc20Decimals(address: String): Int {
        val txHex = triggerConstantContract(coinNetworkInfo.networkType, defaultOwnerAddress, address, "decimals()", "")
        val erc20Function = Erc20Functions()
        val decimalsFunction = erc20Function.buildDecimalsFunction()
        val output = FunctionReturnDecoder.decode(txHex, decimalsFunction.outputParameters)
        // The decoded value is an unsigned integer type, so it is turned into a string and then
        // parsed to Int, for example "6" gives 6.
        val result = output[0].value.toString().toInt()
        Logger.debug(TAG, "getTrc20Decimal : $result")
        return result
    }

    private fun fetchTrc20Name(address: String): String {
        val txHex = triggerConstantContract(coinNetworkInfo.networkType, defaultOwnerAddress, address, "name()", "")
        val erc20Function = Erc20Functions()
        val nameFunction = erc20Function.buildNameFunction()
        val output = FunctionReturnDecoder.decode(txHex, nameFunction.outputParameters)
        val result = output[0].value as String
        Logger.debug(TAG, "getTrc20TokenName : $result")
        return result
    }

    override fun retrieveBalance(networkType: Network, address: String): TronAccountInfo {
        Logger.debug(TAG, "called retrieveBalance() networkType: $networkType, address: $address")
        try {
            // The node expects the address in hex, so the address is decoded by AddressCodec and
            // hex-encoded before it is sent.
            val request = TronApiService.AccountRequest(Hex.encode(AddressCodec.decode((address))))

            val account = httpClient.run {
                val response = service.getAccount(request).execute()
                checkResponse(response)
                // A null body falls back to a default Account, which the empty-address check below
                // then reports as inactive.
                response.body() ?: TronApiService.Account()
            }
            // The node returns an account with no address for one that has never been activated,
            // so all amounts are zero and no token map is kept.
            if (account.address.isEmpty()) {
                Logger.debug(TAG, "retrieveBalance() $address is inactive account")
                return TronAccountInfo(false, BigInteger.ZERO, BigInteger.ZERO, BigInteger.ZERO, BigInteger.ZERO, emptyMap())
            }

            val accountResourceUsage = httpClient.run {
                val response = service.getAccountResource(request).execute()
                checkResponse(response)
                response.body() ?: TronApiService.AccountResourceUsage()
            }
            // The locked amount is the frozen entry (zero without one) plus the delegated and energy-frozen balances
            val lockedBalance =
                (account.frozen.getOrNull(0)?.frozenBalance
                    ?: BigInteger.ZERO)
                        .add(account.delegatedFrozenBalanceForBandwidth)
                        .add(account.accountResource.frozenBalanceForEnergy.frozenBalance)
                        .add(account.accountResource.delegatedFrozenBalanceForEnergy)

            // Only non-zero TRC10 balances are kept; Kotlin != on BigInteger compares by value, so
            // any zero entry is dropped.
            val tokenBalance = mutableMapOf<String, BigInteger>()
            account.assetV2.forEach { (key, value) ->
                if (value != BigInteger.ZERO)
                    tokenBalance.put(key, value)
            }
            // Bandwidth adds the free and staked allowances left over, for example freeNetLimit
            // 5000 minus 1000 used plus netLimit 2000 minus 500 used gives 5500. Energy is simply
            // limit minus used.
            val accountInfo = TronAccountInfo(
                true, account.balance, lockedBalance,
                accountResourceUsage.freeNetLimit.subtract(accountResourceUsage.freeNetUsed)
                    .add(accountResourceUsage.netLimit.subtract(accountResourceUsage.netUsed)),
                accountResourceUsage.energyLimit.subtract(accountResourceUsage.energyUsed),
                tokenBalance.toMap()
            )

            Logger.debug(TAG, "retrieveBalance() result: $accountInfo")
            return accountInfo

        } catch (e: CodedBlockChainException) {
            Logger.exception(TAG, "e = ${e.code}, ${e.message}", e)
            throw e
        }
    }

    override fun retrieveReference(networkType: Network): TronReferenceInfo {
        Logger.debug(TAG, "called retrieveReference() networkType: $networkType")
        try {
            val block = httpClient.run {
                val response = service.getNowBlock().execute()
                checkResponse(response)
                getBody(response)
            }

            // Reference bytes: bytes 6..8 of the block height and bytes 8..16 of the block id
            val timestampHex = Longs.toByteArray(block.blockHeader.rawData.number.toLong())
            val timestamp = timestampHex.copyOfRange(6, 8)
            val dataHex = Hex.decode(block.blockId)
            // Block ids are 32 bytes of hex; bytes 8 to 15 form the reference hash, so a shorter
            // id would make copyOfRange throw.
            val data = dataHex.copyOfRange(8, 16)
            val refInfo = TronReferenceInfo(Hex.encode(timestamp), Hex.encode(data))
            Logger.debug(TAG, "retrieveReference() result = $refInfo")
            return refInfo

        } catch (e: CodedBlockChainException) {
            Logger.exception(TAG, "e = ${e.code}, ${e.message}", e)
            throw e
        }
    }

    override fun triggerConstantContract(
        networkType: Network,
        ownerAddress: String,
        contractAddress: String,
        functionSelector: String,
        parameter: String
    ) : String {
        Logger.debug(TAG, "called triggerConstantContract()")
        try {
            // Both addresses are sent to the node in hex form, converted the same way as in
            // retrieveBalance.
            val owner = Hex.encode(AddressCodec.decode(ownerAddress))
            val contract = Hex.encode(AddressCodec.decode(contractAddress))

            val requestBody = TronApiService.TriggerContractRequest()
            requestBody.setOwnerAddress(owner)
            requestBody.setContractAddress(contract)
            requestBody.setFunctionSelector(functionSelector)
            requestBody.setParameter(parameter)

            val trigger = httpClient.run {
                val response = service.triggerConstantContract(requestBody).execute()
                checkResponse(response)
                getBody(response)
            }
            // A call the node rejects still returns HTTP success, so the result flag inside the
            // body is what decides failure here.
            if (!trigger.result.result) {
                Logger.error(TAG, "fail triggerConstantContract()")
                throw BlockChainException("fail triggerConstantContract")
            }
            // Only the first constant result is returned; a successful call with an empty list
            // would throw IndexOutOfBoundsException.
            val result = trigger.constantResult[0]
            Logger.debug(TAG, "success triggerConstantContract() result=" + result)
            return result
        } catch (e: CodedBlockChainException) {
            Logger.exception(TAG, "e = ${e.code}, ${e.message}", e)
            throw e
        }
    }

    override fun fetchBalance(funcName: String, coinNetworkInfo: CoinNetworkInfo): BigInteger {
        Logger.debug("TronPublicRemoteClientImpl", "getAvailabilityStatus - $funcName")
        // FunctionEncoder output is "0x" plus an eight-hex-digit selector plus the arguments;
        // dropping the first 10 characters leaves only the ABI-encoded arguments, because the
        // selector is passed separately as text.
        val paramHex = FunctionEncoder.encode(
            Erc20Functions().buildIsAvailableFunction(funcName)
        ).let { it.substring(10, it.length) }

        // The query runs on the io scheduler, but blockingGet still blocks the calling thread
        // until triggerConstantContract returns or throws.
        return Maybe.just(defaultOwnerAddress)
            .map<String> {
                triggerConstantContract(coinNetworkInfo.networkType, it,
                    "TZ7iak8k3iovsZ2mEoJ8xKJkdssBEn8KDa", "isAvailable(bytes4,bytes4)",
                    paramHex)
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .blockingGet("404")
            .let { BigInteger(it as String, 16) }
    }

    override fun retrieveTokenInfo(networkType: Network, tokenAddress: String): TronTokenInfo {
        // A valid Tron address is treated as a TRC20 contract and queried on chain; anything else
        // is treated as a TRC10 asset id and looked up by id.
        val tokenInfo = if (TronAddressValidator.isValidAddress(tokenAddress, networkType)) {
            fetchTrc20TokenInfo(tokenAddress).also {
                Logger.info(TAG, "getTokenInfo() result=$it")
            }
        } else {
            val request = TronApiService.AssetIssueRequest()
            request.setValue(tokenAddress)
            val info = httpClient.run {
                val response = service.getAssetIssueById(request).execute()
                checkResponse(response)
                response.body() ?: TronApiService.AssetIssue()
            }
            // An unknown asset id yields a body with an empty id, so a default TronTokenInfo is
            // returned instead of an exception.
            if (info.id.isEmpty()) {
                Logger.error(TAG, "Invalid token id")
                TronTokenInfo()
            } else {
                TronTokenInfo(
                    info.abbr.decodeHex(),
                    info.name.decodeHex(),
                    info.id,
                    info.precision,
                    TronTokenType.TRC10
                ).also {
                    Logger.debug(TAG, "retrieveTokenInfo() result: $it")
                }
            }
        }
        return tokenInfo
    }

    override fun sendTransaction(networkType: Network, txRaw: String): TransactionResult {
        Logger.debug(
            TAG,
            "called sendTransaction() networkType: $networkType, txRaw: $txRaw"
        )
        try {
            // txRaw is the hex of a serialized, signed protobuf Transaction; the broadcast request
            // needs both its JSON form and its raw bytes.
            val tx = Protocol.Transaction.parseFrom(ByteString.copyFrom(Hex.decode(txRaw)))
            val rawData = TronTransactionConverter.companion.convert(tx)
            Logger.debug(TAG, rawData)

            val request = TronApiService.BroadcastTransaction()
            // Only the first signature is sent; protobuf's getSignature(0) throws if the
            // transaction carries none.
            request.signature.add(ByteStringKt.toHexString(tx.getSignature(0)))
            request.setRawData(rawData)
            request.setRawDataHex(Hex.encode(tx.rawData.toByteArray()))
            // The transaction id is the SHA-256 of the serialized raw data, computed locally so it
            // can be returned without a further request.
            request.txID = Hex.encode(Hash.sha256(tx.rawData.toByteArray()))

            val result = httpClient.run {
                val response = service.broadcastTransaction(request).execute()
                checkResponse(response)
                getBody(response)
            }
            Logger.debug(TAG, "broadcastTransaction result: ${result.result}")
            // On success the locally computed id comes back with an empty Error; on failure the id
            // is empty and the node's error text is paired with code -1.
            return if (result.result) {
                TransactionResult(request.txID, TransactionResult.Error())
            } else {
                TransactionResult("", TransactionResult.Error(-1, result.error))
            }
        } catch (e: CodedBlockChainException) {
            Logger.exception(TAG, "e = ${e.code}, ${e.message}", e)
            throw e
        }
    }
}
