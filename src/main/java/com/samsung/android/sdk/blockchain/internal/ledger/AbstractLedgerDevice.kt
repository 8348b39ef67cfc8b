/*
 * Implements ChainService for a Ledger hardware wallet reached through a LedgerDevice transport,
 * signing Ethereum and Tron transactions and reading public keys and a wallet ID. Each public
 * operation first checks synchronously that ledgerDevice is set, then wraps the device work in a
 * ListenableFutureTask and runs it on a single-thread executor, so device exchanges happen one at
 * a time in submission order. Each task first asks the device which application is open and calls
 * disconnect() on a mismatch. Ethereum signing flattens the RLP transaction into the shared
 * decodedItems list, may look up ERC20 token data, and re-encodes the fields with v, r and s
 * appended. Tron signing parses the protobuf transaction, has the device sign only its raw data,
 * and appends the signature to the transaction. Ledger library exceptions are rethrown as
 * WrappedBlockChainException, with some status words mapped to fixed ErrorCode messages.
 */
package com.samsung.android.sdk.blockchain.internal.ledger

import android.content.Context
import android.content.SharedPreferences
import com.google.protobuf.ByteString
import com.ledger.lib.LedgerException
import com.ledger.lib.SWException
import com.ledger.lib.WrongApplicationException
import com.ledger.lib.apps.LedgerApplication
import com.ledger.lib.apps.common.ECDSADeviceSignature
import com.ledger.lib.apps.eth.Erc20Cache
import com.ledger.lib.apps.eth.Eth
import com.ledger.lib.apps.trx.CustomContractNotEnabledException
import com.ledger.lib.apps.trx.Trx
import com.ledger.lib.transport.LedgerDevice
import com.samsung.android.sdk.blockchain.CoinType
import com.samsung.android.sdk.blockchain.ListenableFutureTask
import com.samsung.android.sdk.blockchain.exception.WrappedBlockChainException
import com.samsung.android.sdk.blockchain.internal.ErrorCode
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.ErcDataUtil
import com.samsung.android.sdk.blockchain.internal.hardwarewallet.ChainService
import com.samsung.android.sdk.blockchain.internal.masking.Logger
import com.samsung.android.sdk.blockchain.internal.masking.masking
import java.util.Vector
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.bouncycastle.crypto.ec.CustomNamedCurves
import org.tron.protos.Contract
import org.tron.protos.Protocol
import org.web3j.rlp.RlpDecoder
import org.web3j.rlp.RlpEncoder
import org.web3j.rlp.RlpList
import org.web3j.rlp.RlpString
import org.web3j.rlp.RlpType
import org.web3j.utils.Numeric

/**
 * Subclasses supply ledgerDevice; context must be set before an ERC20 transfer is signed, because
 * signMessage reads it to load the token cache.
 */
internal abstract class AbstractLedgerDevice: ChainService {
    /**
     * Returns a fixed list without contacting the device. getSupportedCoin still requires a connected
     * device first.
     */
    private object SupportedCoinsCallable : Callable<List<CoinType>> {

        override fun call(): List<CoinType> {
            return listSupportedCoins()
        }

        private fun listSupportedCoins(): List<CoinType> {
            try {
                return listOf(CoinType.ETH, CoinType.TRX)
            } catch (e: LedgerException) {
                throw WrappedBlockChainException(e.message)
            }
        }
    }

    /**
     * Null means no device. Every public method checks it before queuing work and throws
     * HARDWARE_WALLET_NOT_CONNECTED at once instead of returning a failed future.
     */
    protected var ledgerDevice: LedgerDevice? = null
    /**
     * Changed only through setConnected. None of the task methods read this flag; they gate on
     * ledgerDevice instead.
     */
    private var connected = false
    /**
     * One worker thread runs queued tasks strictly in order. Because of this, two signing tasks
     * never use the device or the shared decodedItems list at the same moment.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Used only by Erc20Cache.loadCacheInternal in signMessage. Reading it before assignment
     * throws UninitializedPropertyAccessException inside the task.
     */
    lateinit var context: Context
    lateinit var preferences: SharedPreferences

    // Maps Ledger status words to error messages
    private fun describeSwException(e: SWException): String? =
        when (e.sw) {
            // Three status words get fixed SDK messages. Any other status word falls back to the
            // exception's own message, which may be null; that is why the return type is nullable.
            0x6804 -> {
                ErrorCode.TARGET_HD_PATH_AND_APPLICATION_IS_NOT_MATCH.message
            }
            0x6985 -> {
                ErrorCode.TRANSACTION_IS_REJECTED_BY_USER_ON_LEDGER.message
            }
            0x6A80 -> {
                ErrorCode.CONTRACT_DATA_CONFIGURATION_IS_NOT_ALLOWED_ON_LEDGER.message
            }

            else -> e.message
        }

    /**
     * Reads the name of the application open on the device and compares it case-sensitively. With
     * no coinType, either "Ethereum" or "Tron" passes. ETH and TRX each need their own exact name,
     * and other coin types pass unchecked. On a mismatch it calls disconnect() before throwing.
     * For example, if Tron is open and signMessage passes ETH, the connection is dropped and
     * ETHEREUM_APPLICATION_IS_NOT_RUNNING_ON_LEDGER is thrown.
     */
    private fun ensureApplicationRunning(application: LedgerApplication, coinType: CoinType? = null) {
        val running = application.applicationDetails.name
        if (coinType == null) {
            // firstOrNull yields null when the name is in neither list, including a null name, so
            // the elvis branch disconnects and throws.
            listOf("Ethereum", "Tron").firstOrNull { it == running } ?: run {
                disconnect()
                throw WrappedBlockChainException(
                    ErrorCode.SUPPORTED_APPLICATION_IS_NOT_RUNNING_ON_LEDGER.message
                )
            }
        } else when (coinType) {
            CoinType.ETH -> if (running != "Ethereum") {
                disconnect()
                throw WrappedBlockChainException(
                    ErrorCode.ETHEREUM_APPLICATION_IS_NOT_RUNNING_ON_LEDGER.message
                )
            }
            CoinType.TRX -> if (running != "Tron") {
                disconnect()
                throw WrappedBlockChainException(
                    ErrorCode.TRON_APPLICATION_IS_NOT_RUNNING_ON_LEDGER.message
                )
            }
            else -> {
            }
        }
    }

    /**
     * Concatenates r, then s, then the recovery value as a single byte. With 32-byte r and s, the
     * result is 65 bytes in r‖s‖v order; this is the form added to Tron transactions.
     */
    private fun getSignatureBytes(signature: ECDSADeviceSignature): ByteArray? {
        return signature.r + signature.s + byteArrayOf(signature.recoveryInformation.toByte())
    }

    private fun encodeSignedTransaction(
        transaction: ByteArray,
        signature: ECDSADeviceSignature
    ): ByteArray {
        Logger.debug("LedgerDeviceCommonImpl", "encodeSignedTransaction()")

        // Only the low byte of recoveryInformation is kept as v.
        val v = RlpString.create(signature.recoveryInformation.toByte())
        val r = RlpString.create(signature.r)
        val s = RlpString.create(signature.s)

        // The decoder returns an outer list that wraps the transaction list. Flattening unwraps
        // it, so the fields and then v, r and s end up in one list at the same level.
        val decodedList = RlpDecoder.decode(transaction)
        // decodedItems is a reused field, so it is cleared here. Otherwise the fields collected by
        // an earlier call, including the one signMessage just made, would be encoded again in
        // front of this transaction.
        decodedItems.clear()
        appendDecodedItems(decodedList.values)
        decodedItems.add(v)
        decodedItems.add(r)
        decodedItems.add(s)

        return RlpEncoder.encode(RlpList(decodedItems))
    }

    /**
     * decodePoint accepts the key in SEC form, compressed or not, on secp256k1. Re-encoding with
     * true gives the 33-byte compressed form, and the chain code follows it; a 32-byte chain code
     * gives 65 bytes.
     */
    private fun buildExtendedPublicKey(publicKey: ByteArray, chainCode: ByteArray): ByteArray {
        val params = CustomNamedCurves.getByName("secp256k1")
        val ecPoint = params.curve.decodePoint(publicKey)
        val compressedPublicKey = ecPoint.getEncoded(true)
        return compressedPublicKey + chainCode
    }

    /**
     * Scratch list of RlpString leaves in document order. It is filled by appendDecodedItems and
     * read by signMessage by index and by encodeSignedTransaction. Its contents stay coherent only
     * because all users run on the single executor thread.
     */
    private val decodedItems = ArrayList<RlpType>()

    /**
     * Depth-first walk that appends every string in order and discards list nesting. A nested
     * list's strings are therefore lifted to the same level as the fields around them.
     */
    private fun appendDecodedItems(items: List<RlpType>) {
        for (item in items) {
            if (item is RlpString) {
                val rlpStringHex = Numeric.toHexString(item.bytes)
                Logger.debug(
                    "LedgerDeviceCommonImpl",
                    "buildDecodedItemList() RlpString: ${rlpStringHex.masking(6, maxMasked = 10)}"
                )
                decodedItems.add(item)
            } else if (item is RlpList) {
                Logger.debug("LedgerDeviceCommonImpl", "buildDecodedItemList() RlpList")
                appendDecodedItems(item.values)
            }
        }
    }

    /**
     * Only hdPaths[0] is used, and the result is a one-element list. An empty hdPaths throws
     * IndexOutOfBoundsException inside the task, and no catch clause converts it.
     */
    override fun getPublicKeys(hdPaths: List<String>): ListenableFutureTask<List<ByteArray>?> {
        Logger.info("LedgerDeviceCommonImpl", "getPublicKeys()")

        ledgerDevice ?: throw WrappedBlockChainException(
            ErrorCode.HARDWARE_WALLET_NOT_CONNECTED.message
        )

        val converterToPublicKey = Callable {
            try {
                val ledgerApplication = LedgerApplication(ledgerDevice)
                ensureApplicationRunning(ledgerApplication)

                val fullHdPath = hdPaths[0]
                // "m/44'/60'/0'/0/0" becomes "44'/60'/0'/0/0"; a path without the prefix passes
                // through unchanged.
                val ledgerHdPath = fullHdPath.removePrefix("m/")
                // A null application name makes the task complete with null instead of a key list.
                val application = ledgerApplication.applicationDetails.name ?: return@Callable null

                // The coin is chosen by the application that is open, not by the path, so an
                // Ethereum path sent while Tron is open is derived by the Tron application.
                when (application) {
                    "Ethereum" -> {
                        val walletAddress = Eth(ledgerDevice).getWalletAddress(ledgerHdPath, false)
                        listOf(buildExtendedPublicKey(walletAddress.publicKey, walletAddress.chaincode))
                    }
                    "Tron" -> {
                        val walletAddress = Trx(ledgerDevice).getWalletAddress(ledgerHdPath, false)
                        listOf(buildExtendedPublicKey(walletAddress.publicKey, walletAddress.chaincode))
                    }
                    else -> null
                }
            } catch (e: SWException) {
                throw WrappedBlockChainException(describeSwException(e))
            } catch (e: WrongApplicationException) {
                throw WrappedBlockChainException(
                    ErrorCode.LATEST_APPLICATION_IS_REQUIRED_ON_LEDGER.message
                )
            } catch (e: LedgerException) {
                throw WrappedBlockChainException(e)
            }
        }

        // Returned at once. The key list, or a WrappedBlockChainException, is delivered through
        // the future when the executor runs it.
        val callable = ListenableFutureTask(converterToPublicKey)

        executor.execute(callable)

        return callable
    }

    /**
     * Signs an RLP-encoded Ethereum transaction. Indices 3 and 5 of the flattened fields are read
     * as the recipient and the call data, which matches the legacy field order nonce, gasPrice,
     * gasLimit, to, value, data. Fewer than six flattened fields throw IndexOutOfBoundsException.
     */
    override fun signMessage(transaction: ByteArray, hdPath: String): ListenableFutureTask<ByteArray> {
        Logger.info("LedgerDeviceCommonImpl", "signEthTransaction()")

        ledgerDevice ?: throw WrappedBlockChainException(
            ErrorCode.HARDWARE_WALLET_NOT_CONNECTED.message
        )

        val convertToSignature = Callable {
            try {
                ensureApplicationRunning(LedgerApplication(ledgerDevice), CoinType.ETH)

                val decodedList = RlpDecoder.decode(transaction)
                decodedItems.clear()
                appendDecodedItems(decodedList.values)
                val data = (decodedItems[5] as RlpString).bytes

                val ledgerHdPath = hdPath.removePrefix("m/")

                val ledger = Eth(ledgerDevice)

                val erc20TokenInformation: ByteArray? = if (data == null) {
                    null
                } else {
                    val strData = Numeric.toHexString(data)

                    // Check if it is ERC transaction
                    val decodeResponse = ErcDataUtil.decodeErcData(strData)

                    // Token details are fetched only when the call data decodes as an ERC call.
                    // The lookup uses the recipient address, which for a token transfer is the
                    // token contract.
                    if (decodeResponse != null) {
                        // Look up ERC20 token information for the recipient contract
                        Erc20Cache.loadCacheInternal(context)
                        ledger.getErc20TokenInformation(
                            Numeric.toHexString((decodedItems[3] as RlpString).bytes)
                        )
                    } else {
                        null
                    }
                }

                // The ERC20-aware signing call runs only when token details were found.
                val os = if (erc20TokenInformation != null) {
                    ledger.signErc20Transaction(ledgerHdPath, transaction, erc20TokenInformation)
                } else {
                    null
                }

                // Sign transaction
                val signature = if (erc20TokenInformation != null && os != null) {
                    os
                } else {
                    ledger.signTransaction(ledgerHdPath, transaction)
                }

                // Encode signed transaction
                val signedTransaction = encodeSignedTransaction(transaction, signature)

                Logger.debug(
                    "LedgerDeviceCommonImpl",
                    "signEthTransaction() signedTransaction: ${Numeric.toHexString(signedTransaction)}"
                )

                signedTransaction
            } catch (e: SWException) {
                throw WrappedBlockChainException(describeSwException(e))
            } catch (e: WrongApplicationException) {
                throw WrappedBlockChainException(
                    ErrorCode.LATEST_APPLICATION_IS_REQUIRED_ON_LEDGER.message
                )
            } catch (e: LedgerException) {
                throw WrappedBlockChainException(e)
            }
        }

        val callable = ListenableFutureTask(convertToSignature)

        executor.execute(callable)

        return callable
    }

    /**
     * Open so subclasses can react to connection changes. The base version only stores the flag.
     */
    open fun setConnected(connected: Boolean) {
        this.connected = connected
    }

    override fun isConnected(): Boolean {
        return connected
    }

    /**
     * Signs a serialized Tron protobuf Transaction. Only the first contract is inspected; a
     * transaction with no contracts fails at getContract(0).
     */
    override fun signTransaction(transaction: ByteArray, hdPath: String): ListenableFutureTask<ByteArray> {
        Logger.info("LedgerDeviceCommonImpl", "signTrxTransaction()")

        ledgerDevice ?: throw WrappedBlockChainException(
            ErrorCode.HARDWARE_WALLET_NOT_CONNECTED.message
        )

        val convertToSignature = Callable {
            try {
                ensureApplicationRunning(LedgerApplication(ledgerDevice), CoinType.TRX)

                val tronTransaction = Protocol.Transaction.parseFrom(transaction)
                val ledger = Trx(ledgerDevice)

                val exchangeInformation =
                    when (tronTransaction.rawData.getContract(0).type) {
                        // For an asset transfer, the asset name is read as UTF-8 and parsed as a
                        // decimal ID, so "1002000" becomes 1002000L and a non-numeric name throws
                        // NumberFormatException. The ID is used to fetch exchange information for
                        // the device.
                        Protocol.Transaction.Contract.ContractType.TransferAssetContract -> {
                            val contract = tronTransaction
                                .rawData
                                .getContract(0)
                                .parameter
                                .unpack(Contract.TransferAssetContract::class.java)
                            ledger.getExchangeInformation(contract.assetName.toStringUtf8().toLong())
                        }

                        else -> null
                    }

                val ledgerHdPath = hdPath.removePrefix("m/")

                // The device is sent the raw data's own bytes. The
                // signature is still attached to the full parsed transaction below.
                val prefixRemovedTransaction = tronTransaction.rawData.toByteArray()
                Logger.debug(
                    "LedgerDeviceCommonImpl",
                    "signTrxTransaction() prefixRemovedTransaction : ${
                        Numeric.toHexString(prefixRemovedTransaction)
                    }"
                )

                val os = if (exchangeInformation != null) {
                    ledger.signInfoTransaction(
                        ledgerHdPath,
                        prefixRemovedTransaction,
                        Vector(listOf(exchangeInformation))
                    )
                } else {
                    null
                }

                // Uses signInfoTransaction's result when exchange information exists and the call
                // returned a value; otherwise it signs the raw data plainly.
                val signature = if (exchangeInformation != null && os != null) {
                    os
                } else {
                    ledger.signTransaction(ledgerHdPath, prefixRemovedTransaction)
                }

                // The signature is added in r‖s‖v form after any signatures already on the
                // transaction. The rest of the transaction is rebuilt unchanged.
                val signatureByteString = ByteString.copyFrom(getSignatureBytes(signature))

                tronTransaction
                    .toBuilder()
                    .addSignature(signatureByteString)
                    .build()
                    .toByteArray()
            } catch (e: SWException) {
                throw WrappedBlockChainException(describeSwException(e))
            } catch (e: CustomContractNotEnabledException) {
                throw WrappedBlockChainException(
                    ErrorCode.CUSTOM_CONTRACT_CONFIGURATION_IS_NOT_ALLOWED_ON_LEDGER.message
                )
            } catch (e: WrongApplicationException) {
                // Unlike the other methods, a wrong-application error here reports that the Tron
                // application is not running.
                throw WrappedBlockChainException(
                    ErrorCode.TRON_APPLICATION_IS_NOT_RUNNING_ON_LEDGER.message
                )
            } catch (e: LedgerException) {
                // The generic Ledger error keeps both the message and the reason in the text.
                throw WrappedBlockChainException(
                    "message: ${e.message}, reason: ${e.reason}"
                )
            }
        }

        val callable = ListenableFutureTask(convertToSignature)

        executor.execute(callable)

        return callable
    }

    /**
     * The task returns the running application's walletID as a 0x-prefixed hex string. Every
     * Ledger error on this path calls disconnect() before being rethrown, including one raised
     * after the application check has passed.
     */
    override fun getVersion(): ListenableFutureTask<String> {
        Logger.info("LedgerDeviceCommonImpl", "getHardwareWalletKey()")

        ledgerDevice ?: throw WrappedBlockChainException(
            ErrorCode.HARDWARE_WALLET_NOT_CONNECTED.message
        )

        val getHardwareWalletKey = Callable {
            try {
                // Make sure a supported application is running on the Ledger
                val ledgerApplication = LedgerApplication(ledgerDevice)
                ensureApplicationRunning(ledgerApplication)

                Numeric.toHexString(ledgerApplication.walletID)
            } catch (e: WrongApplicationException) {
                disconnect()
                throw WrappedBlockChainException(
                    ErrorCode.LATEST_APPLICATION_IS_REQUIRED_ON_LEDGER.message
                )
            } catch (e: LedgerException) {
                disconnect()
                throw WrappedBlockChainException(e)
            }
        }

        val callable = ListenableFutureTask(getHardwareWalletKey)

        executor.execute(callable)

        return callable
    }

    /**
     * Still requires ledgerDevice although the task never touches it. Because the task is queued
     * on the same executor, its list arrives only after earlier queued device work finishes.
     */
    override fun getSupportedCoin(): ListenableFutureTask<List<CoinType>> {
        Logger.info("LedgerDeviceCommonImpl", "getSupportedCoin()")

        ledgerDevice ?: throw WrappedBlockChainException(ErrorCode.HARDWARE_WALLET_NOT_CONNECTED.message)

        val callable = ListenableFutureTask(SupportedCoinsCallable)

        executor.execute(callable)

        return callable
    }

    companion object
}
