/*
 * Holds the state behind an Ethereum payment sheet and runs its two background jobs: loading chain
 * data for the sender, and sending the transaction with a connected hardware wallet. initData must
 * run first. It reads the request from intent extras, decodes any call data, records the connected
 * wallet and builds the remote client that every later call uses. fetchData then validates the
 * addresses, chooses the sending account and runs the balance, fee, gas limit, nonce and optional
 * token queries in parallel, copying their results into the model only on success. The caller then
 * picks a fee tier with selectGasPrice, may call hasSufficientBalance, and finally calls
 * sendTransaction, whose outcome goes to the stored callback.
 */
package com.samsung.android.sdk.blockchain.internal.coin.ethereum.paymentsheet

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import com.samsung.android.sdk.blockchain.CoinType
import com.samsung.android.sdk.blockchain.SBlockchain
import com.samsung.android.sdk.blockchain.account.Account
import com.samsung.android.sdk.blockchain.account.ethereum.EthereumAccount
import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo
import com.samsung.android.sdk.blockchain.coin.FeeInfo
import com.samsung.android.sdk.blockchain.coin.TransactionResult
import com.samsung.android.sdk.blockchain.ethereum.BlockTag
import com.samsung.android.sdk.blockchain.ethereum.EthereumTokenInfo
import com.samsung.android.sdk.blockchain.network.Network
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWallet
import com.samsung.android.sdk.blockchain.exception.BlockChainException
import com.samsung.android.sdk.blockchain.exception.WrappedBlockChainException
import com.samsung.android.sdk.blockchain.internal.ErrorCode
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.AddressValidator
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.ErcDataUtil
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EthereumClient
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EtherTransaction
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.TokenTransaction
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.transfer.SendTransactionCallback
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.transfer.TransferCallback
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.transfer.TransferResult
import com.samsung.android.sdk.blockchain.internal.di.CoinNetworkInfoHolder
import com.samsung.android.sdk.blockchain.internal.di.ExtensionApplicationHolder
import com.samsung.android.sdk.blockchain.internal.masking.Logger
import com.samsung.android.sdk.blockchain.internal.masking.masking
import java.math.BigInteger
import java.util.concurrent.Callable
import java.util.concurrent.Executors

internal class PaymentSheetModel(private val context: Context) {
    companion object Companion {
        private const val TAG = "PaymentSheetModel"
    }

    private var fromAddress: String? = null
    private var toAddress: String? = null
    /**
     * Ether amount from the intent. It is zero when the extra is missing or is not a BigInteger.
     */
    var value: BigInteger? = null
        private set
    /**
     * Set only when the call data decodes to an EtherTransaction. A non-null value makes fetchData
     * add the token info and token balance queries.
     */
    var tokenAmount: BigInteger? = null
        private set
    var tokenId: BigInteger? = null
        private set
    private var hardwareDevice: HardwareWallet? = null
    var requestId: String? = null
        private set
    /**
     * Starts as the intent's nonce, and getNonce returns it instead of asking the network. A
     * successful fetch overwrites it with the nonce it used, so later fetches reuse that value.
     */
    private var nonce: BigInteger? = null
    private var networkType: Network? = null
    private var label: String = ""

    /**
     * Chosen during fetchData's background work. Every query and buildTransaction dereference it
     * with !!, so none of them can run before validation sets it.
     */
    private var account: EthereumAccount? = null
    private var balance: BigInteger? = null
    private var gasInfo: FeeInfo? = null
    /**
     * Stays null until selectGasPrice picks a tier. hasSufficientBalance and buildTransaction both
     * require it.
     */
    var gasPrice: BigInteger? = null
        private set
    /**
     * Starts as the intent's gas extra, which estimateGasLimit prefers over a network estimate. A
     * successful fetch replaces it with the clamped result.
     */
    var gasLimit: BigInteger? = null
        private set
    private var transactionData: String? = null
    private var coinAmount: BigInteger? = null
    private var tokenInfo: EthereumTokenInfo? = null
    private var gasLimitEstimate: BigInteger? = null
    private var gasPriceEstimate: BigInteger? = null

    private var rpcUrl: String? = null
    /**
     * Created in initData from networkType and rpcUrl. Any use before initData throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ethereumRemoteClient: EthereumClient

    private var balanceCallback: TransferCallback? = null
    private var transactionCallback: SendTransactionCallback? = null

    private lateinit var originToAddress: String
    private var originContractAddress: String? = null

    /**
     * Must run before any other method. A missing originToAddress, rpcUrl, from or to extra, or a
     * null network from the create call, makes one of the !! checks here throw.
     */
    fun initData(intent: Intent) {
        fromAddress = intent.getStringExtra("from")
        toAddress = intent.getStringExtra("to")
        networkType = Network.DEFAULT.create(CoinType.ETH, intent.getStringExtra("networkType"))
        rpcUrl = intent.getStringExtra("rpcUrl")
        value = intent.getSerializableExtra("value") as? BigInteger ?: BigInteger.ZERO
        gasLimit = intent.getSerializableExtra("gas") as? BigInteger
        transactionData = intent.getStringExtra("data")
        // The call data is decoded once here. The decoded kind decides whether the rest of the
        // flow treats the request as a token transfer.
        transactionData?.let {
            val tx = ErcDataUtil.decodeErcData(it)
            if (tx is EtherTransaction)
                tokenAmount = tx.value
            else if (tx is TokenTransaction)
                tokenId = tx.tokenId
        }
        requestId = intent.getStringExtra("requestId")
        nonce = intent.getSerializableExtra("nonce") as? BigInteger
        originToAddress = intent.getStringExtra("originToAddress")!!
        originContractAddress = intent.getStringExtra("originContractAddress")

        // Only the wallet connected at this moment is kept. buildTransaction later checks that it
        // is still connected.
        val sBlockchain = SBlockchain()
        sBlockchain.initialize(context)
        hardwareDevice = sBlockchain.walletManager.connectedWallet

        ethereumRemoteClient = (ExtensionApplicationHolder.Companion).getComponent(context).createEthereum(
            CoinNetworkInfoHolder(CoinNetworkInfo(CoinType.ETH, networkType!!, rpcUrl!!))
        ).ethereumCoinService

        Logger.debug(
            TAG,
            "initData() : " +
                    "from = ${Account.mask(fromAddress!!)}, " +
                    "to = ${Account.mask(toAddress!!)}, " +
                    "networkType = $networkType, " +
                    "value = $value, " +
                    "gasLimit = $gasLimit, " +
                    "transactionData = $transactionData, " +
                    "nonce = $nonce",
        )
    }

    /**
     * Stores the callback that onPostExecute reads. Calling again before an earlier task finishes
     * replaces it, so only the latest caller is notified.
     */
    fun fetchData(callback: TransferCallback) {
        balanceCallback = callback
        FetchDataTask().execute()
    }

    /**
     * Needs a successful fetchData (for account, gasLimit and nonce) and a selectGasPrice call
     * first. Otherwise buildTransaction throws, and the exception reaches the callback's failure
     * method.
     */
    fun sendTransaction(callback: SendTransactionCallback) {
        transactionCallback = callback
        SendTransactionTask().execute()
    }

    /**
     * These fields shadow the model's fields of the same names, so the parallel queries write only
     * into this task. The model is updated only in onPostExecute on success, and a failed fetch
     * leaves it unchanged.
     */
    inner class FetchDataTask : AsyncTask<Void, Void, TransferResult>() {

        private var coinAmount: BigInteger? = BigInteger.ZERO
        private var balance: BigInteger? = BigInteger.ZERO
        private var nonce: BigInteger? = BigInteger.ZERO
        private var gasInfo: FeeInfo? = null
        private var gasLimit: BigInteger? = null
        private var tokenInfo: EthereumTokenInfo? = null
        private var tokenBalance: BigInteger? = BigInteger.ZERO
        private var estimatedFee: BigInteger? = BigInteger.ZERO

        private val tasks: MutableList<Callable<Unit>> = mutableListOf()

        /**
         * Runs on the main thread and only builds the query list. The lambdas read account when
         * they execute, which is after doInBackground has chosen it.
         */
        override fun onPreExecute() {
            super.onPreExecute()

            // 1. Retrieve balance.
            tasks.add(Callable<Unit> {
                Logger.verbose(TAG, "retrieveBalance() is executed")
                // fetchGasPrice returns the account's balance at the latest block, so this step
                // assigns the balance.
                balance = fetchGasPrice(account!!)
            })

            // 2. Retrieve gas price.
            tasks.add(Callable<Unit> {
                Logger.verbose(TAG, "retrieveGasPrice() is executed")
                gasInfo = fetchGasInfo(account!!.networkType)
            })

            // 3. Retrieve gas limit.
            tasks.add(Callable<Unit> {
                Logger.verbose(TAG, "retrieveGasLimit() is executed")
                // Uses the model's value and call data. estimateGasLimit never returns less than
                // 21000.
                gasLimit = estimateGasLimit(account!!, toAddress!!, value, transactionData)
            })

            // 4. Retrieve nonce.
            tasks.add(Callable<Unit> {
                Logger.verbose(TAG, "retrieveNonce() is executed")
                nonce = getNonce(account!!)
            })

            // 5. Retrieve token info.
            if (tokenAmount != null) {
                // fetchTokenInfo turns a BlockChainException into null and fetchBalance turns any
                // exception into zero. So a failed token lookup does not make the fetch report
                // NETWORK_ERROR_FAIL.
                tasks.add(Callable<Unit> {
                    Logger.verbose(TAG, "retrieveTokenInfo() is executed")
                    tokenInfo = fetchTokenInfo(account!!, toAddress!!)
                })
                tasks.add(Callable<Unit> {
                    Logger.verbose(TAG, "retrieveTokenInfo() is executed")
                    // Takes the account whose tokenAddress matches toAddress, or falls back to the
                    // first account, and stores that account's token balance in estimatedFee.
                    estimatedFee = fetchBalance(findAccount(toAddress!!)!!)
                })
            }
        }

        override fun doInBackground(vararg params: Void?): TransferResult {
            if (!isValidAddress())
                return TransferResult.ADDRESS_VALID_FAIL

            // Replaces the account chosen in isValidAddress. The list is known to be non-empty
            // here, so findAccount cannot hit an empty list.
            account = findAccount()
            if (account == null)
                return TransferResult.ADDRESS_VALID_FAIL

            // One thread per query (four, or six with the token queries), so all of them run at
            // once. invokeAll blocks until every one has finished.
            val executor = Executors.newFixedThreadPool(tasks.size)
            val futures = executor.invokeAll(tasks)

            try {
                // get rethrows the first failure in list order, wrapped in ExecutionException. Any
                // single failed query makes the whole fetch report NETWORK_ERROR_FAIL.
                for (f in futures) {
                    f.get()
                }
            } catch (e: Exception) {
                Logger.error(TAG, e)
                return TransferResult.NETWORK_ERROR_FAIL
            } finally {
                // Releases the pool threads on both the success path and the failure path. All
                // tasks have already completed by this point.
                executor.shutdownNow()
            }

            return TransferResult.SUCCESS
        }

        override fun onPostExecute(result: TransferResult) {
            super.onPostExecute(result)
            when (result) {
                TransferResult.SUCCESS -> {
                    this@PaymentSheetModel.coinAmount = coinAmount
                    this@PaymentSheetModel.balance = balance
                    this@PaymentSheetModel.gasInfo = gasInfo!!
                    this@PaymentSheetModel.gasLimit = gasLimit
                    this@PaymentSheetModel.nonce = nonce
                    this@PaymentSheetModel.tokenInfo = tokenInfo
                    this@PaymentSheetModel.gasLimitEstimate = tokenBalance
                    this@PaymentSheetModel.gasPriceEstimate = estimatedFee

                    // gasPrice is still unset here. The sheet must call selectGasPrice after this
                    // callback and before checking the balance or sending.
                    balanceCallback!!.onTransfer(
                        getFromAddress()!!,
                        coinAmount!!,
                        balance!!,
                        gasInfo!!,
                        gasLimit!!,
                        value!!,
                        tokenAmount,
                        tokenInfo,
                        tokenBalance,
                        estimatedFee
                    )
                }
                else -> {
                    // Validation and network failures go to the separate result callback and leave
                    // the model's state untouched.
                    balanceCallback!!.onTransferResult(result)
                }
            }
        }
    }

    /**
     * Runs buildTransaction off the main thread and reports one of three outcomes: success with a
     * hash, failure with a result whose hash is empty, or failure with the caught exception.
     */
    inner class SendTransactionTask : AsyncTask<Void, Void, TransactionResult>() {

        private var exception: Exception? = null

        override fun doInBackground(vararg params: Void?): TransactionResult? {
            var result: TransactionResult? = null
            try {
                result = buildTransaction()
            } catch (e: Exception) {
                Logger.error(TAG, e)
                exception = e
            }
            return result
        }

        override fun onPostExecute(result: TransactionResult?) {
            if (exception == null) {
                // With no exception, buildTransaction returned a result, so result!! holds. An
                // empty hash counts as failure, and the result is handed back.
                if (result!!.hash.isNotEmpty()) {
                    transactionCallback!!.onSendTransactionSuccess(result.hash)
                } else {
                    transactionCallback!!.onSendTransactionFail(result, null)
                }
            } else {
                transactionCallback!!.onSendTransactionFail(null, exception)
            }
        }
    }

    /**
     * Lists the ETH accounts for this network and fromAddress, and returns the first one whose
     * tokenAddress equals the argument, ignoring case. Otherwise it returns the first account. An
     * empty list makes accounts[0] throw IndexOutOfBoundsException, and any element that is not an
     * EthereumAccount makes the casts throw.
     */
    private fun findAccount(tokenAddress: String? = ""): EthereumAccount? {
        val accountStore = (ExtensionApplicationHolder.Companion).getComponent(context).accountStore
        val accounts: List<Account> = accountStore.getAccounts(
            null, CoinType.ETH, networkType!!, fromAddress
        )
        val filtered = accounts.filter {
            (it as EthereumAccount).tokenAddress.equals(tokenAddress, ignoreCase = true)
        }
        return if (filtered.isNotEmpty()) {
            filtered[0] as EthereumAccount
        } else {
            accounts[0] as EthereumAccount
        }
    }

    /**
     * Only a BlockChainException becomes null. Other exceptions propagate and fail the whole
     * fetch.
     */
    private fun fetchTokenInfo(account: EthereumAccount, toAddress: String): EthereumTokenInfo? {
        var tokenInfo: EthereumTokenInfo?
        try {
            tokenInfo = ethereumRemoteClient.getTokenInfo(account.networkType, toAddress)
        } catch (e: BlockChainException) {
            tokenInfo = null
        }
        return tokenInfo
    }

    /**
     * Returns Unit when both addresses are valid and null otherwise, so the caller can bail out
     * with ?:. A null contractAddress counts as valid, and then only the address is checked.
     */
    private fun checkAddressValidation(
        address: String,
        contractAddress: String?,
        networkType: Network
    ): Unit? {
        val isValidAddress = AddressValidator.isValidAddress(address, networkType)
        val isValidContractAddress =
            contractAddress?.let { AddressValidator.isValidAddress(contractAddress, networkType) }
                ?: true

        if (!isValidAddress || !isValidContractAddress) {
            Logger.error(
                TAG,
                "checkAddressValidation - Address is invalid." +
                        "address = ${address.masking(6)}. " +
                        "contractAddress = ${contractAddress?.masking(6)}",
            )
            return null
        }
        Logger.debug(TAG, "checkAddressValidation - addresses are valid.")
        return Unit
    }

    private fun getNonce(account: EthereumAccount): BigInteger {
        // Reads the model's nonce, not the FetchDataTask copy. An intent-supplied or previously
        // fetched nonce therefore skips the network call.
        return nonce ?: ethereumRemoteClient.getNonce(account)
    }

    private fun estimateGasLimit(
        account: EthereumAccount,
        to: String,
        value: BigInteger?,
        data: String?
    ): BigInteger {
        // As with the nonce, an existing model gasLimit, from the intent or a previous fetch, is
        // used instead of asking the node.
        val gasLimit = this.gasLimit ?: ethereumRemoteClient.estimateGas(account, to, value, data)

        // The gas limit never goes below this lower bound.
        val defaultGasLimit = BigInteger("21000")
        // For example, an intent gas of 15000 becomes 21000, while an estimate of 60000 is kept.
        return if (gasLimit!! < defaultGasLimit) defaultGasLimit else gasLimit
    }

    private fun fetchGasInfo(networkType: Network): FeeInfo {
        return ethereumRemoteClient.getFeeInfo(networkType)
    }

    private fun fetchGasPrice(account: EthereumAccount): BigInteger {
        return ethereumRemoteClient.retrieveBalance(account, BlockTag.LATEST)
    }

    /**
     * Returns the given account's token balance at the latest block, or zero on any exception.
     */
    private fun fetchBalance(account: EthereumAccount): BigInteger {
        return try {
            ethereumRemoteClient.retrieveTokenBalance(account, BlockTag.LATEST)
        } catch (coin: Exception) {
            BigInteger.ZERO
        }
    }

    /**
     * Throws a wrapped HARDWARE_WALLET_NO_CONNECTED_DEVICES error when initData found no wallet or
     * the wallet has since disconnected.
     */
    private fun buildTransaction(): TransactionResult {
        hardwareDevice.let {
            if (it == null || !it.isConnected) {
                throw WrappedBlockChainException(ErrorCode.HARDWARE_WALLET_NO_CONNECTED_DEVICES.message)
            }
        }

        // With no call data, toAddress is the recipient argument. With call data, the recipient
        // argument is null, and toAddress goes in the later parameter together with the data.
        return if (transactionData.isNullOrEmpty()) {
            ethereumRemoteClient.sendTransaction(
                context, hardwareDevice!!, account!!, toAddress!!, gasPrice!!, gasLimit!!, value, null, null, nonce
            )
        } else {
            ethereumRemoteClient.sendTransaction(
                context, hardwareDevice!!, account!!, null, gasPrice!!, gasLimit!!, value, toAddress!!, transactionData, nonce
            )
        }
    }

    /**
     * Besides returning the answer, this sets account to the first stored account on success.
     * doInBackground then replaces it via findAccount.
     */
    private fun isValidAddress(): Boolean {
        var result = true
        val accountStore = (ExtensionApplicationHolder.Companion).getComponent(context).accountStore
        val accounts: List<Account> = accountStore.getAccounts(
            null, CoinType.ETH, networkType!!, fromAddress
        )
        Logger.info(
            TAG, "isValidAddress() : " +
                    "address = ${Account.mask(fromAddress!!)}, " +
                    "networkType = $networkType"
        )

        // The origin addresses are checked first. If they fail, nothing else is checked and
        // account is not set.
        checkAddressValidation(originToAddress, originContractAddress, networkType!!) ?: run {
            Logger.debug(TAG, "isValidAddress() : result = false")
            return false
        }

        // Both the from and to addresses must be well formed for the network, and at least one
        // stored account must exist for fromAddress.
        if (!AddressValidator.isValidAddress(fromAddress!!, networkType!!)
            || !AddressValidator.isValidAddress(toAddress!!, networkType!!)
            || accounts.isEmpty()
        ) {
            result = false
        } else {
            account = accounts[0] as EthereumAccount
        }
        Logger.info(TAG, "isValidAddress() : result = $result")
        return result
    }

    fun getFromAddress(): String? {
        return fromAddress
    }

    /**
     * Positions 0, 1 and 2 map to fast, normal and slow. Any other position returns early and
     * keeps the current gasPrice. This requires a successful fetchData, since gasInfo must be set.
     */
    fun selectGasPrice(position: Int) {
        gasPrice = when (position) {
            0 -> gasInfo!!.fast
            1 -> gasInfo!!.normal
            2 -> gasInfo!!.slow
            else -> return
        }
    }

    /**
     * Compares the balance with gasPrice times gasLimit plus value. For example, gasPrice 2,
     * gasLimit 21000 and value 1000 need a balance of at least 43000. tokenAmount is not part of
     * the sum. Throws if called before a successful fetchData or before selectGasPrice.
     */
    fun hasSufficientBalance(): Boolean {
        val estimatedCost = gasPrice!!.multiply(gasLimit!!)
        return balance!! >= estimatedCost.add(value!!)
    }
}
