/*
 * Wraps web3j JSON-RPC calls for Ethereum accounts and ERC-20 token contracts. Each public method
 * gets a new Web3j client from createWeb3j for the given network type, sends one request, blocks
 * until the reply arrives and returns a plain value. Token queries encode an ERC-20 function with
 * Erc20Functions, send it as eth_call and decode the first output. Most failures are logged and
 * rethrown as BlockChainException with an RPC error code, and an empty decode result is reported
 * as ETHEREUM_NOT_ERC20_CONTRACT. No client is kept between calls; the methods share only
 * coinNetworkInfo's rpc URL and the zeroAddress sender.
 */
package com.samsung.android.sdk.blockchain.internal.coin.ethereum

import com.samsung.android.sdk.blockchain.account.ethereum.EthereumAccount
import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo
import com.samsung.android.sdk.blockchain.coin.TransactionResult
import com.samsung.android.sdk.blockchain.ethereum.BlockTag
import com.samsung.android.sdk.blockchain.network.EthereumNetwork
import com.samsung.android.sdk.blockchain.network.Network
import com.samsung.android.sdk.blockchain.exception.BlockChainException
import com.samsung.android.sdk.blockchain.exception.StateBlockChainException
import com.samsung.android.sdk.blockchain.internal.ErrorCode
import com.samsung.android.sdk.blockchain.internal.masking.Logger
import com.samsung.android.sdk.blockchain.internal.masking.masking
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.web3j.abi.FunctionEncoder
import org.web3j.abi.FunctionReturnDecoder
import org.web3j.protocol.Web3j
import org.web3j.protocol.core.DefaultBlockParameter
import org.web3j.protocol.core.DefaultBlockParameterName
import org.web3j.protocol.core.methods.request.Transaction
import org.web3j.protocol.core.methods.response.EthCall
import org.web3j.protocol.core.methods.response.EthEstimateGas
import org.web3j.protocol.core.methods.response.EthGasPrice
import org.web3j.protocol.core.methods.response.EthGetBalance
import org.web3j.protocol.core.methods.response.EthGetTransactionCount
import org.web3j.protocol.core.methods.response.EthSendTransaction
import org.web3j.protocol.http.HttpService
import org.web3j.utils.Numeric
import java.math.BigInteger

class EthereumRpcClient(private val coinNetworkInfo: CoinNetworkInfo) {
    companion object

    /**
     * Sender for eth_call queries that are not tied to any account, such as reading a token's
     * symbol, name or decimals.
     */
    private val zeroAddress = "0x0000000000000000000000000000000000000000"

    /**
     * Builds a new client on every call, and all four supported networks use
     * coinNetworkInfo.rpcUrl. The network only decides whether a client is built. Any other
     * network throws StateBlockChainException before a request is sent.
     */
    private fun createWeb3j(networkType: Network): Web3j {
        return when (networkType) {
            EthereumNetwork.MAINNET, EthereumNetwork.ROPSTEN, EthereumNetwork.KOVAN, EthereumNetwork.RINKEBY -> {
                val logging = HttpLoggingInterceptor()
                // Request and response bodies are logged only while debug logging is on. Otherwise
                // the interceptor stays in the chain but logs nothing.
                logging.setLevel(if (Logger.isDebugEnabled()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
                val client = OkHttpClient.Builder().addInterceptor(logging).build()
                // The false argument tells web3j not to keep the raw response text in the parsed
                // replies.
                Web3j.build(HttpService(coinNetworkInfo.rpcUrl, client, false))
            }
            else -> {
                Logger.error("Web3jInterface", "EthereumTransaction.getWeb3J networkType : $networkType")
                throw StateBlockChainException(ErrorCode.NOT_SUPPORTED.message)
            }
        }
    }

    /**
     * Encodes the named function, calls it on a fixed contract address at the latest block and
     * returns the raw returned hex as a number if a uint256 output decodes. Otherwise it returns
     * zero. The client is built from the argument's network type, not from the constructor's.
     * Nothing here is caught, so network or RPC failures reach the caller as whatever get()
     * throws.
     */
    fun callUint256Function(funcName: String, coinNetworkInfo: CoinNetworkInfo): BigInteger {
        val function = Erc20Functions().buildIsAvailableFunction(funcName)
        val txData = FunctionEncoder.encode(function)
        val transaction =
            Transaction.createEthCallTransaction(zeroAddress, "0xAC59Ec3dd1931b22758B6bdBDD08C055371a32c5", txData)
        val ethCall = createWeb3j(coinNetworkInfo.networkType).ethCall(transaction, DefaultBlockParameterName.LATEST)
            .sendAsync().get() as EthCall
        val results = FunctionReturnDecoder.decode(ethCall.value, function.outputParameters)
        val uint256 = results.find { it.typeAsString == "uint256" }

        return uint256?.run { Numeric.toBigInt(ethCall.value) } ?: BigInteger.ZERO
    }

    /**
     * Synchronized on this instance, so concurrent getNonce calls on one client run one at a time.
     * Direct calls to getTransactionCount do not take this lock.
     */
    @Synchronized
    fun getNonce(account: EthereumAccount): BigInteger {
        Logger.debug("Web3jInterface", "getNonce()")
        val nonce = getTransactionCount(account)
        Logger.debug("Web3jInterface", "nonce=$nonce")
        return nonce
    }

    /**
     * Counts at the pending block, so transactions still in the node's pool are included and the
     * result can serve as the next nonce. Blocks the calling thread until the reply arrives.
     */
    fun getTransactionCount(account: EthereumAccount): BigInteger {
        val ethGetTransactionCount =
            createWeb3j(account.networkType).ethGetTransactionCount(account.address, DefaultBlockParameterName.PENDING)
                .sendAsync().get() as EthGetTransactionCount
        Logger.debug("Web3jInterface", "EthGetTransactionCount : ${ethGetTransactionCount.transactionCount}")
        return ethGetTransactionCount.transactionCount
    }

    /**
     * The BlockTag reaches the node unchanged through BlockParameterAdapter. Any failure, an
     * unsupported network included, is logged and rethrown as TRANSACTION_RPC without the original
     * cause.
     */
    fun getEtherBalance(address: EthereumAccount, blockParameter: BlockTag): BigInteger {
        try {
            val ethGetBalance =
                createWeb3j(address.networkType).ethGetBalance(address.address, BlockParameterAdapter(blockParameter))
                    .sendAsync().get() as EthGetBalance

            val balance = ethGetBalance.balance
            Logger.debug("Web3jInterface", "getEtherBalance() : $balance")
            return balance

        } catch (e: Exception) {
            Logger.exception("Web3jInterface", e)
            throw BlockChainException(ErrorCode.TRANSACTION_RPC.message)
        }
    }

    /**
     * Gas price, gas limit and nonce are left null, so the node estimates from only the sender,
     * target, value and data.
     */
    fun estimateGas(
        fromAccount: EthereumAccount,
        toAddress: String,
        txValue: BigInteger?,
        inputData: String?
    ): BigInteger {
        try {
            val transaction = Transaction(
                fromAccount.address,
                null,
                null,
                null,
                toAddress,
                txValue,
                inputData
            )

            // Only calls with input data ask the node. A plain transfer uses the fixed 21000. The
            // node's estimate is doubled, so a reply of 30000 gives 60000.
            val estimate = if (inputData != null) {
                val response =
                    createWeb3j(fromAccount.networkType).ethEstimateGas(transaction)
                        .send() as EthEstimateGas
                response.amountUsed.multiply(BigInteger.valueOf(2))
                    ?: BigInteger.valueOf(21000)
            } else {
                BigInteger.valueOf(21000)
            }

            Logger.debug("Web3jInterface", "EthEstimateGas : $estimate")
            return estimate

        } catch (e: Exception) {
            Logger.exception("Web3jInterface", e)
            throw BlockChainException(ErrorCode.TRANSACTION_RPC.message)
        }
    }

    /**
     * Unlike the other wrappers, this one keeps the original exception as the cause of the
     * BlockChainException.
     */
    fun getGasPrice(networkType: Network): BigInteger {
        Logger.debug("Web3jInterface", "getGasPrice() : networkType = $networkType")
        try {
            val ethGasPrice = createWeb3j(networkType).ethGasPrice().send() as EthGasPrice
            Logger.debug("Web3jInterface", "getGasPrice = ${ethGasPrice.gasPrice}")
            return ethGasPrice.gasPrice
        } catch (e: Exception) {
            Logger.error("Web3jInterface", e.message.toString())
            throw BlockChainException(ErrorCode.TRANSACTION_RPC.message, e)
        }
    }

    /**
     * Calls balanceOf on account.tokenAddress, with the account as both sender and queried holder,
     * and returns the first decoded output.
     */
    fun getTokenBalance(account: EthereumAccount, blockParameter: BlockTag): BigInteger {
        Logger.debug("Web3jInterface", "getTokenBalance() : account = $account")
        try {
            val balanceOfFunction = Erc20Functions().buildBalanceOfFunction(account.address)
            val txData = FunctionEncoder.encode(balanceOfFunction)
            val transaction = Transaction.createEthCallTransaction(account.address, account.tokenAddress, txData)
            // Unlike getEtherBalance, the tag must match one of web3j's named block parameters.
            val ethCall = createWeb3j(account.networkType).ethCall(transaction, DefaultBlockParameterName.fromString(blockParameter.value))
                .send() as EthCall
            val outputList = FunctionReturnDecoder.decode(ethCall.value, balanceOfFunction.outputParameters)
            // If the call returns no data, the decoded list is empty. Indexing it then throws
            // IndexOutOfBoundsException, which is reported as ETHEREUM_NOT_ERC20_CONTRACT.
            val balance = outputList[0].value as BigInteger

            Logger.debug("Web3jInterface", "getTokenBalance result: $balance")
            return balance
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("Web3jInterface", e.message.toString())
            throw BlockChainException(ErrorCode.ETHEREUM_NOT_ERC20_CONTRACT.message)
        } catch (e: Exception) {
            Logger.error("Web3jInterface", e.message.toString())
            throw BlockChainException(ErrorCode.TRANSACTION_RPC.message)
        }
    }

    /**
     * Reads symbol() at the latest block with zeroAddress as the sender, and maps errors the same
     * way as getTokenBalance.
     */
    fun getTokenSymbol(networkType: Network, tokenAddress: String): String {
        try {
            val symbolFunction = Erc20Functions().buildSymbolFunction()
            val txData = FunctionEncoder.encode(symbolFunction)
            val transaction = Transaction.createEthCallTransaction(zeroAddress, tokenAddress, txData)
            val ethCall = createWeb3j(networkType).ethCall(transaction, DefaultBlockParameterName.LATEST)
                .send() as EthCall
            val outputList = FunctionReturnDecoder.decode(ethCall.value, symbolFunction.outputParameters)
            val symbol = outputList[0].value as String
            Logger.debug("Web3jInterface", "getTokenSymbol : $symbol")
            return symbol
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("Web3jInterface", e.message.toString())
            throw BlockChainException(ErrorCode.ETHEREUM_NOT_ERC20_CONTRACT.message)
        } catch (e: Exception) {
            Logger.error("Web3jInterface", e.message.toString())
            throw BlockChainException(ErrorCode.TRANSACTION_RPC.message)
        }
    }

    /**
     * Same flow as getTokenSymbol, but it calls name().
     */
    fun getTokenName(networkType: Network, tokenAddress: String): String {
        try {
            val nameFunction = Erc20Functions().buildNameFunction()
            val txData = FunctionEncoder.encode(nameFunction)
            val transaction = Transaction.createEthCallTransaction(zeroAddress, tokenAddress, txData)
            val ethCall = createWeb3j(networkType).ethCall(transaction, DefaultBlockParameterName.LATEST)
                .send() as EthCall
            val outputList = FunctionReturnDecoder.decode(ethCall.value, nameFunction.outputParameters)
            val name = outputList[0].value as String
            Logger.debug("Web3jInterface", "getTokenName : $name")
            return name

        }
        catch (e: IndexOutOfBoundsException) {
            Logger.error("Web3jInterface", e.message.toString())
            throw BlockChainException(ErrorCode.ETHEREUM_NOT_ERC20_CONTRACT.message)
        } catch (e: Exception) {
            Logger.error("Web3jInterface", e.message.toString())
            throw BlockChainException(ErrorCode.TRANSACTION_RPC.message)
        }
    }

    /**
     * Same flow as getTokenSymbol, but it calls decimals(). The decoded number is converted to Int
     * through its string form.
     */
    fun getTokenDecimals(networkType: Network, tokenAddress: String): Int {
        try {
            val decimalFunction = Erc20Functions().buildDecimalsFunction()
            val txData = FunctionEncoder.encode(decimalFunction)
            val transaction = Transaction.createEthCallTransaction(zeroAddress, tokenAddress, txData)

            val ethCall = createWeb3j(networkType).ethCall(transaction, DefaultBlockParameterName.LATEST)
                .send() as EthCall
            val outputList = FunctionReturnDecoder.decode(ethCall.value, decimalFunction.outputParameters)
            // An output of 18 becomes "18" and then 18. A value too large for Int throws
            // NumberFormatException, which is reported as TRANSACTION_RPC.
            val decimal = outputList[0].value.toString().toInt()
            Logger.debug("Web3jInterface", "getTokenDecimals : $decimal")
            return decimal
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("Web3jInterface", e.message.toString())
            throw BlockChainException(ErrorCode.ETHEREUM_NOT_ERC20_CONTRACT.message)
        } catch (e: java.lang.Exception) {
            Logger.error("Web3jInterface", e.message.toString())
            throw BlockChainException(ErrorCode.TRANSACTION_RPC.message)
        }
    }

    /**
     * Submits an already signed, hex-encoded transaction. Only a masked form of it is written to
     * the log.
     */
    fun sendEtherTransaction(networkType: Network, rawTx: String): TransactionResult {
        Logger.debug("Web3jInterface", "sendEtherTransaction() : networkType: $networkType, rawTx: ${rawTx.masking(6, maxMasked = 10)}")
        try {
            val response = createWeb3j(networkType).ethSendRawTransaction(rawTx).send() as EthSendTransaction
            // A missing hash becomes an empty string, and a missing error becomes code 0 with an
            // empty message. So an error the node reports comes back inside the result instead of
            // as an exception. Only transport or client failures reach the catch.
            val hash = if (response.transactionHash == null) "" else response.transactionHash
            val error = response.error
            return TransactionResult(hash, TransactionResult.Error(error?.code ?: 0, error?.message?: ""))
        } catch (e: Exception) {
            Logger.error("Web3jInterface", e.message.toString())
            throw BlockChainException(ErrorCode.TRANSACTION_RPC.message)
        }
    }

    /**
     * Passes any BlockTag value through as the block parameter string, without mapping it to
     * web3j's named constants.
     */
    private class BlockParameterAdapter(private val blockTag: BlockTag) : DefaultBlockParameter {
        override fun getValue(): String {
            return blockTag.value
        }
    }
}
