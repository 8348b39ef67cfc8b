/*
 * Builds a Tron payment sheet: it loads sender and receiver balances plus token details in
 * parallel, hands them to the view, and on confirmation sends a TRX, TRC10 or smart contract
 * transaction through the connected hardware wallet. Lookups run on the io scheduler and report on
 * the Android main thread; each subscription is registered with the DisposableManager, which
 * updateInitialPaymentInfo refreshes first and cancelPayment and finishPayment clear or dispose.
 * Send results come back through ListenableFutureTask listeners that call the view directly.
 */
package com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.presenter

import android.content.SharedPreferences
import com.samsung.android.sdk.blockchain.CoinType
import com.samsung.android.sdk.blockchain.ListenableFutureTask
import com.samsung.android.sdk.blockchain.account.tron.TronAccount
import com.samsung.android.sdk.blockchain.coin.TransactionResult
import com.samsung.android.sdk.blockchain.tron.TronAccountInfo
import com.samsung.android.sdk.blockchain.tron.TronContractType
import com.samsung.android.sdk.blockchain.tron.TronTokenInfo
import com.samsung.android.sdk.blockchain.exception.BlockChainException
import com.samsung.android.sdk.blockchain.exception.WrappedBlockChainException
import com.samsung.android.sdk.blockchain.internal.ErrorCode
import com.samsung.android.sdk.blockchain.internal.account.AccountStore
import com.samsung.android.sdk.blockchain.internal.coin.tron.TronCoinService
import com.samsung.android.sdk.blockchain.internal.coin.tron.TronServiceImpl
import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.TronPaymentSheetArguments
import com.samsung.android.sdk.blockchain.internal.di.DisposableManager
import com.samsung.android.sdk.blockchain.internal.masking.AddressCodec
import com.samsung.android.sdk.blockchain.internal.masking.Logger
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWalletManager
import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.bouncycastle.util.encoders.Hex
import java.math.BigInteger
import java.util.concurrent.ExecutionException

/**
 * tronPublicRemoteClient is used here only for reads (balances, token info, constant contract
 * calls), while tronServiceImpl is used only to send transactions.
 */
internal class TronPaymentSheetPresenter(
    private val presentation: PaymentSheetPresenterView,
    private val tronPublicRemoteClient: TronCoinService,
    private val tronServiceImpl: TronServiceImpl,
    private val hardwareWalletManager: HardwareWalletManager,
    private val accountRepositoryHelper: AccountStore,
    private val disposableManager: DisposableManager,
    private val sharedPreferences: SharedPreferences,
    private val arguments: TronPaymentSheetArguments
) {
    fun updateInitialPaymentInfo() {
        Logger.info(TAG, "updateInitialPaymentInfo")
        // The manager is refreshed before updatePaymentInfo subscribes, so the new subscription is
        // added to it in onSubscribe afterwards.
        disposableManager.refresh()
        updatePaymentInfo()
    }

    fun proceedTransaction() {
        Logger.info(TAG, "proceedTransaction")
        // The loading indicator is hidden only by the onSuccess listeners below; the error paths
        // call showError alone.
        presentation.showLoading()
        sendTransaction()
    }

    fun cancelPayment() {
        disposableManager.clear()
    }

    fun finishPayment() {
        disposableManager.dispose()
    }

    fun isFirstAttempt(): Boolean {
        // Falls back to true when the key has never been written; nothing in this class writes it.
        return sharedPreferences.getBoolean("TransactionFirstAttempt", true)
    }

    private fun updatePaymentInfo() {
        Logger.info(TAG, "updatePulledPaymentInfo")

        // zip emits only once all four sources have succeeded, and the four sources subscribe on
        // io so they can run at the same time. If any of them throws, onError runs instead and the
        // sheet opens without payment info.
        Maybe.zip(
            retrieveSenderBalance(),
            retrieveReceiverBalance(),
            retrieveTokenBalance(),
            retrieveTokenInfo()
        ) { senderAccountInfo, receiverAccountInfo, tokensBalances, tokenInfo ->
            Logger.debug(
                TAG,
                "updatePulledPaymentInfo result=" +
                        "senderAccountInfo = $senderAccountInfo, " +
                        "receiverAccountInfo = $receiverAccountInfo, " +
                        "tokensBalances = $tokensBalances, " +
                        "tokenInfo = $tokenInfo"
            )
            // Pair slots map as follows: tokensBalances.first and tokenInfo.first are the TRC10
            // balance and token, while tokensBalances.second and tokenInfo.second are the contract
            // token balance and info. For a plain TRX payment both balances are ZERO and both
            // infos are null. The three 0.0 arguments are always passed as constant zeros.
            AdditionalPaymentInfo(
                senderAccountInfo,
                receiverAccountInfo,
                0.0, tokensBalances.first,
                0.0, tokenInfo.first,
                tokensBalances.second,
                0.0, tokenInfo.second
            )
        }
            .doOnComplete {
                Logger.debug(TAG, "updateAdditionalPaymentInfo.completed")
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MaybeObserver<AdditionalPaymentInfo> {
                override fun onSubscribe(d: Disposable) {
                    disposableManager.add(d)
                }

                override fun onSuccess(info: AdditionalPaymentInfo) {
                    Logger.debug(TAG, "updateAdditionalPaymentInfo.success=$info")
                    presentation.showPaymentInfo(info)
                    presentation.showSheet()
                }

                // Any failing lookup lands here, and the sheet is still shown so the user can act,
                // just without showPaymentInfo.
                override fun onError(e: Throwable) {
                    Logger.error(TAG, e)
                    presentation.showSheet()
                }

                override fun onComplete() {
                    Logger.debug(TAG, "updateAdditionalPaymentInfo.onComplete")
                }
            })
    }

    private fun retrieveTokenInfo(): Maybe<Pair<TronTokenInfo?, TronTokenInfo?>> {
        Logger.info(TAG, "retrieveTokenInfo")
        // Wrapping the call in just(...).map defers the remote request until subscription, so it
        // runs on the io scheduler rather than on the caller's thread.
        return Maybe.just(arguments).map {
            val tokenInfo = if (arguments.tokenId != null) {
                tronPublicRemoteClient.retrieveTokenInfo(it.networkType, arguments.tokenId!!)
            } else {
                null
            }
            var contractTokenInfo: TronTokenInfo? = null

            // Contract token info is fetched only for SMART_CONTRACT payments carrying trc20Data,
            // and it is looked up by the contract address in to.
            if (it.paymentType == TronContractType.SMART_CONTRACT && it.trc20Data != null) {
                contractTokenInfo = tronPublicRemoteClient.retrieveTokenInfo(it.networkType, it.to)
            }
            return@map Pair(tokenInfo, contractTokenInfo)
        }.doOnSuccess {
            Logger.debug(TAG, "retrieveTokenInfo success")
        }.subscribeOn(Schedulers.io())
    }

    private fun retrieveSenderBalance(): Maybe<TronAccountInfo> {
        Logger.info(TAG, "retrieveBalance")
        return Maybe.just(arguments).map {
            tronPublicRemoteClient.retrieveBalance(arguments.networkType, it.from)
        }.doOnSuccess {
            Logger.debug(TAG, "retrieveBalance success")
        }.subscribeOn(Schedulers.io())
    }

    private fun retrieveReceiverBalance(): Maybe<TronAccountInfo> {
        Logger.info(TAG, "retrieveBalance")
        return Maybe.just(arguments).map {
            tronPublicRemoteClient.retrieveBalance(arguments.networkType, it.to)
        }.doOnSuccess {
            Logger.debug(TAG, "retrieveBalance success")
        }.subscribeOn(Schedulers.io())
    }

    private fun retrieveTokenBalance(): Maybe<Pair<BigInteger, BigInteger>> {
        Logger.info(TAG, "retrieveTokenBalance")
        return Maybe.just(arguments).map {
            // The TRC10 balance is read from the sender's trc10 map keyed by tokenId. This makes a
            // second retrieveBalance call for from, separate from retrieveSenderBalance. A missing
            // tokenId, or a token absent from the map, yields ZERO.
            val tokenBalance = if (arguments.tokenId == null) {
                null
            } else {
                tronPublicRemoteClient.retrieveBalance(it.networkType, it.from).trc10[arguments.tokenId]
            } ?: BigInteger.ZERO

            var contractTokenBalance = BigInteger.ZERO
            // The same SMART_CONTRACT and trc20Data condition as retrieveTokenInfo gates this, so
            // the contract balance stays ZERO otherwise.
            if (it.paymentType == TronContractType.SMART_CONTRACT && it.trc20Data != null) {
                contractTokenBalance = queryBalanceOf()
            }
            return@map Pair(tokenBalance, contractTokenBalance)
        }.doOnSuccess {
            Logger.debug(TAG, "retrieveTokenBalance success")
        }.subscribeOn(Schedulers.io())
    }

    // Calls the contract's balanceOf with the sender address (prefix byte dropped, left-padded to 32 bytes)
    private fun queryBalanceOf(): BigInteger {
        // Example: a 21-byte address leaves 20 bytes once the first byte is dropped, giving 40 hex
        // digits. With the 24 zero digits in front, that makes 64 digits, one 32-byte ABI word.
        val addressBytes = AddressCodec.addressToBytes(arguments.from)
        val parameter = "000000000000000000000000" + Hex.toHexString(
            addressBytes.copyOfRange(
                1,
                addressBytes.size
            )
        )
        // The call goes to the contract address in to, with from as caller, and is run as a
        // constant contract call.
        val balance = tronPublicRemoteClient
            .triggerConstantContract(
                arguments.networkType,
                arguments.from,
                arguments.to,
                "balanceOf(address)",
                parameter
            )
        // The returned string is read as base 16. A non-hex reply throws NumberFormatException
        // inside the map, so the zip fails and the sheet opens without info.
        return BigInteger(balance, 16)
    }

    private fun sendTransaction() {
        // With no connected wallet, nothing is sent and the view shows the error.
        val selectedWallet = hardwareWalletManager.connectedWallet

        // An account is looked up only when a wallet is connected. If the lookup finds nothing,
        // the ACCOUNT_HARDWARE_WALLET_NOT_MATCH error is shown and nothing is sent.
        if (selectedWallet != null) {
            // At least one stored account must match the wallet, network and sender; without one
            // the view shows the error.
            val serializedTronAccount = accountRepositoryHelper.getAccounts(
                selectedWallet.walletId,
                CoinType.TRX,
                arguments.networkType,
                arguments.from
            ).firstOrNull() as TronAccount? ?: run {
                presentation.showError(null, WrappedBlockChainException(ErrorCode.ACCOUNT_HARDWARE_WALLET_NOT_MATCH.message))
                return
            }
            // Only BlockChainException thrown while starting a send is caught here. Failures that
            // happen later arrive through the listeners' onInterrupted or onFailure.
            try {
                when (arguments.paymentType) {
                    TronContractType.TRX -> {
                        // A TRX payment sends requestValue from the stored account to
                        // arguments.to.
                        tronServiceImpl.sendTrxTransaction(
                            hardwareWalletManager.connectedWallet!!,
                            serializedTronAccount,
                            arguments.to,
                            arguments.requestValue
                        ).setListener(
                            object : ListenableFutureTask.Listener<TransactionResult> {
                                override fun onSuccess(result: TransactionResult) {
                                    presentation.hideLoading()
                                    presentation.showTransaction(result)
                                }

                                // Interruption and execution failures both go to showError, and
                                // the loading indicator is left as it is.
                                override fun onInterrupted(exception: InterruptedException) {
                                    presentation.showError(null, exception)
                                }

                                override fun onFailure(exception: ExecutionException) {
                                    presentation.showError(null, exception)
                                }
                            })
                    }
                    TronContractType.TRC10 -> {
                        // The stored account is rebuilt with tokenId set, which lets the token
                        // send know which TRC10 token to move. The other fields are copied
                        // unchanged.
                        val trc10Account = TronAccount(
                            serializedTronAccount.networkType,
                            serializedTronAccount.address,
                            serializedTronAccount.hdPath,
                            serializedTronAccount.walletId,
                            tokenId = arguments.tokenId
                        )
                        // tokenValue must be set for TRC10 payments. A null value throws at the !!
                        // before anything is sent, and the BlockChainException catch does not
                        // cover it.
                        tronServiceImpl.sendTokenTransaction(
                            selectedWallet,
                            trc10Account,
                            arguments.to,
                            arguments.tokenValue!!
                        ).setListener(
                            object : ListenableFutureTask.Listener<TransactionResult> {
                                override fun onSuccess(result: TransactionResult) {
                                    presentation.hideLoading()
                                    presentation.showTransaction(result)
                                }

                                override fun onInterrupted(exception: InterruptedException) {
                                    presentation.showError(null, exception)
                                }

                                override fun onFailure(exception: ExecutionException) {
                                    presentation.showError(null, exception)
                                }
                            })
                    }
                    TronContractType.SMART_CONTRACT -> {
                        // Both encodedFunction and feeLimit must be non-null here. requestValue,
                        // tokenId and tokenValue are passed on as they are, including when they
                        // are null.
                        tronServiceImpl.sendSmartContractTransaction(
                            selectedWallet,
                            serializedTronAccount,
                            arguments.to,
                            arguments.encodedFunction!!,
                            arguments.requestValue,
                            arguments.tokenId,
                            arguments.tokenValue,
                            arguments.feeLimit!!
                        ).setListener(object : ListenableFutureTask.Listener<TransactionResult> {
                            override fun onSuccess(result: TransactionResult) {
                                presentation.hideLoading()
                                presentation.showTransaction(result)
                            }

                            override fun onInterrupted(exception: InterruptedException) {
                                presentation.showError(null, exception)
                            }

                            override fun onFailure(exception: ExecutionException) {
                                presentation.showError(null, exception)
                            }
                        })
                    }
                    else -> {
                        // Any other payment type returns without sending, showing an error or
                        // hiding the loading indicator.
                        return
                    }
                }
            } catch (e: BlockChainException) {
                presentation.showError(null, e)
            }
        } else {
            // With no connected wallet, HARDWARE_WALLET_NOT_CONNECTED is reported, and the account
            // lookup and send never run.
            presentation.showError(null, WrappedBlockChainException(ErrorCode.HARDWARE_WALLET_NOT_CONNECTED.message))
        }
    }

    companion object {
        private const val TAG = "TronPaymentSheetPresenter"
    }
}
