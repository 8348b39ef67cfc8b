/*
 * Manages one active hardware-wallet connection at a time, backed by a Samsung keystore, a USB
 * Ledger or a BLE Ledger implementation chosen by WalletType. connect builds a task and runs it on
 * a single-thread executor, so connect requests run one after another. Each task drops any
 * previous connection, checks that a matching device is present, opens the implementation and
 * reads its version as the wallet id. It then checks that id against the stored id before it wraps
 * the implementation in a HardwareWallet. The resulting wallet/implementation pair is kept in
 * currentConnection, which findImplementation, getConnectedWallet and disconnect all read.
 */
package com.samsung.android.sdk.blockchain.internal.hardwarewallet

import android.content.Context
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.hardware.usb.UsbManager
import com.samsung.android.sdk.blockchain.ListenableFutureTask
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWallet
import com.samsung.android.sdk.blockchain.hardwarewallet.WalletType
import com.samsung.android.sdk.blockchain.hardwarewallet.WalletType.LEDGER_BLE
import com.samsung.android.sdk.blockchain.hardwarewallet.WalletType.LEDGER_USB
import com.samsung.android.sdk.blockchain.hardwarewallet.WalletType.SAMSUNG
import com.samsung.android.sdk.blockchain.hardwarewallet.ledger.BleLedgerWallet
import com.samsung.android.sdk.blockchain.hardwarewallet.ledger.UsbLedgerWallet
import com.samsung.android.sdk.blockchain.exception.UnavailableBlockChainException
import com.samsung.android.sdk.blockchain.exception.WrappedBlockChainException
import com.samsung.android.sdk.blockchain.hardware.samsung.SamsungHardwareWallet
import com.samsung.android.sdk.blockchain.internal.ErrorCode
import com.samsung.android.sdk.blockchain.internal.account.AccountStore
import com.samsung.android.sdk.blockchain.internal.wallet.keystore.SamsungKeystoreImpl
import com.samsung.android.sdk.blockchain.internal.ledger.LedgerBleImpl
import com.samsung.android.sdk.blockchain.internal.ledger.LedgerUsbImpl
import com.samsung.android.sdk.blockchain.internal.masking.Logger
import com.samsung.android.sdk.blockchain.internal.masking.maskingIfNeeded
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

internal class HardwareWalletManagerImpl(
    private val context: Context,
    private val samsungKeystoreImpl: SamsungKeystoreImpl,
    private val ledgerUsbImpl: LedgerUsbImpl,
    private val ledgerBleImpl: LedgerBleImpl,
    private val accountRepositoryHelper: AccountStore,
    private val walletInfoRepositoryHelper: WalletInfoStore,
) {

    /**
     * Holds the wallet handed to callers together with the implementation serving it, or null when
     * nothing is connected.
     */
    private var currentConnection: Pair<HardwareWallet, ChainService>? = null

    /**
     * A single worker thread, so connect tasks never overlap each other.
     */
    private val executor = Executors.newSingleThreadExecutor()

    private fun implementationFor(type: WalletType): ChainService = when (type) {
        SAMSUNG -> samsungKeystoreImpl
        LEDGER_USB -> ledgerUsbImpl
        LEDGER_BLE -> ledgerBleImpl
    }

    /**
     * Stores ids first if nothing is stored for this type, so a first connection always counts as
     * a match. Example: nothing stored, ids "X" stores "X" and returns true. Stored "Y", ids "X"
     * returns false.
     */
    private fun containsWalletId(type: WalletType, ids: String) =
        storeWalletIdIfAbsent(type, ids).run {
            walletInfoRepositoryHelper.getWalletId(type).equals(ids)
        }

    /**
     * Returns when a hardware wallet of the given type is attached, otherwise throws.
     */
    private fun verifyAttachedDevice(type: WalletType) {
        // Each branch returns as soon as it finds a device; falling out of the when reaches the
        // throw at the end.
        when (type) {
            LEDGER_USB -> {
                val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
                val deviceList = usbManager.deviceList
                // Only devices whose vendorId equals VENDOR_ID get past this check; the rest are
                // skipped.
                deviceList.forEach { (_, device) ->
                    if (device.vendorId != VENDOR_ID) {
                        return@forEach
                    }

                    when (device.productId) {
                        USB_PRODUCT_ID_NANO_X -> Logger.debug(TAG, "checkAttachedHardwareWalletType() Nano X")
                        USB_PRODUCT_ID_NANO_S -> Logger.debug(TAG, "checkAttachedHardwareWalletType() Nano S")
                        USB_PRODUCT_ID_BLUE -> Logger.debug(TAG, "checkAttachedHardwareWalletType() Blue")
                        else -> return
                    }

                    return
                }
            }
            LEDGER_BLE -> {
                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                // Only bonded (paired) devices are checked, by a name containing "Nano X"; a null
                // name never matches.
                bluetoothAdapter.bondedDevices.forEach {
                    Logger.debug(TAG, "checkAttachedHardwareWalletType() ble device name: ${it.name}")
                    if (it.name?.contains("Nano X") == true) {
                        return
                    }
                }
            }

            SAMSUNG -> {
                try {
                    // Succeeds when the package is installed; a missing package raises
                    // NameNotFoundException, which is logged and then falls through to the throw.
                    if (context.packageManager.getPackageInfo(
                            COLDWALLET_SERVICE_PACKAGE, 0) != null) {
                        return
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    Logger.error(TAG, e)
                }
            }
        }

        // Reached only when no branch above found a device.
        throw WrappedBlockChainException(ErrorCode.HARDWARE_WALLET_NO_CONNECTED_DEVICES.message)
    }

    private fun storeWalletIdIfAbsent(type: WalletType, ids: String) {
        val currentIds = walletInfoRepositoryHelper.getWalletId(type)
        if (currentIds.isNullOrEmpty()) {
            walletInfoRepositoryHelper.putHardwareWallet(type, ids)
        }
    }

    /**
     * Overwrites the stored id for this type and then wipes every stored account, because those
     * accounts belong to the previous wallet id.
     */
    private fun saveWalletIdAndReset(type: WalletType, ids: String) {
        walletInfoRepositoryHelper.putHardwareWallet(type, ids)

        /*
         * [Function Description]
         *   - If walletId doesn't exist, Reset all account and put new Id
         */
        accountRepositoryHelper.clear()
    }

    fun connect(type: WalletType, storeWalletId: Boolean): ListenableFutureTask<HardwareWallet> {
        Logger.info(TAG, "connect : $type , $storeWalletId")

        // The whole connection sequence runs inside the task, so the caller receives the future at
        // once and any exception reaches it through the future.
        val task = ListenableFutureTask(Callable {
            try {
                // Waits for any existing connection to be torn down before a new device is opened.
                getCurrentConnection()?.let { disconnect() }

                verifyAttachedDevice(type)

                val implementation = implementationFor(type)

                // Blocks until the device is open, and a failure comes back as an
                // ExecutionException that is unwrapped below.
                implementation.connect().get()

                // The version value doubles as the wallet id; the cast throws if the
                // implementation returns a non-String.
                val ids = implementation.getVersion().get().let {
                    Logger.debug(TAG, "connect() walletId: ${it.maskingIfNeeded(6, maxMasked = 10)}")
                    it as String
                }

                // A mismatch means a different wallet is plugged in: without storeWalletId the
                // connection is refused; with it the new id replaces the old one and accounts are
                // cleared.
                if (!containsWalletId(type, ids)) {
                    if (!storeWalletId) {
                        // Requests a disconnect without waiting on the returned future, then
                        // throws.
                        implementation.disconnect().run {
                            throw UnavailableBlockChainException(ErrorCode.ACCOUNT_NO_ROOT_SEED.message)
                        }
                    }

                    saveWalletIdAndReset(type, ids)
                }

                val newHardwareWallet = when (type) {
                    SAMSUNG -> SamsungHardwareWallet(implementation, ids)
                    LEDGER_USB -> UsbLedgerWallet(implementation, ids)
                    LEDGER_BLE -> BleLedgerWallet(implementation, ids)
                }

                setCurrentConnection(Pair(newHardwareWallet, implementation))

                Logger.info(TAG, "connect() result: ${newHardwareWallet.getWalletId().maskingIfNeeded(6, maxMasked = 10)}")

                return@Callable newHardwareWallet

            } catch (e: ExecutionException) {
                // Rethrows the underlying cause so callers see the device's own exception rather
                // than the wrapper.
                throw e.cause ?: e
            }
        })

        executor.execute(task)

        return task
    }

    fun findImplementation(wallet: HardwareWallet): ChainService? {
        // Returns the implementation only when the given wallet equals the one currently
        // connected; otherwise null.
        return getCurrentConnection()?.takeIf { it.first == wallet }?.second
    }

    fun getCurrentConnection() = currentConnection

    fun setCurrentConnection(connection: Pair<HardwareWallet, ChainService>?) {
        this.currentConnection = connection
    }

    fun disconnect() {
        Logger.info(TAG, "internal disconnect")

        // Waits for the device to disconnect; if that throws, currentConnection is left unchanged.
        currentConnection?.second?.disconnect()?.get()
        currentConnection = null
    }

    fun getConnectedWallet(): HardwareWallet? {
        return getCurrentConnection()?.first.let {
            Logger.info(TAG, "getConnectedHardwareWallet() result: ${it?.getWalletId()?.maskingIfNeeded(6, maxMasked = 10)}")
            it
        }
    }

    companion object {
        private const val TAG = "HardwareWalletManagerImpl"
        private const val COLDWALLET_SERVICE_PACKAGE = "com.samsung.android.coldwalletservice"
        private const val VENDOR_ID = 11415
        private const val USB_PRODUCT_ID_NANO_X = 0
        private const val USB_PRODUCT_ID_NANO_S = 1
        private const val USB_PRODUCT_ID_BLUE = 4
    }
}
