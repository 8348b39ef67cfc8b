/*
 * Connects to a USB hardware wallet through Android's UsbManager and exposes the link as
 * asynchronous connect and disconnect tasks. Both tasks run on one single-thread executor, so they
 * run one at a time in the order they were submitted. connect first calls init, which registers
 * the broadcast receiver and the permission PendingIntent once. It then finds the first matching
 * attached device, asks for permission if needed, waits on lock until the receiver reports an
 * answer, and opens a LedgerDeviceUSB. The receiver also drops the held device when it is
 * detached, and disconnect closes the device and unregisters the receiver so that a later connect
 * registers it again.
 */
package com.samsung.android.sdk.blockchain.internal.ledger

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Parcelable
import com.ledger.lib.LedgerException
import com.ledger.lib.transport.LedgerDevice
import com.ledger.lib.transport.LedgerDeviceUSB
import com.samsung.android.sdk.blockchain.ListenableFutureTask
import com.samsung.android.sdk.blockchain.exception.WrappedBlockChainException
import com.samsung.android.sdk.blockchain.internal.masking.Logger
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * device, ledgerDevice and connected are written both by executor tasks and by usbReceiver, while
 * only permissionAnswered is guarded by lock.
 */
internal class LedgerUsbImpl : AbstractLedgerDevice() {
    private var device: UsbDevice? = null
    /**
     * Also marks registration: non-null means init has registered usbReceiver, and disconnect sets
     * it back to null only after unregistering succeeds.
     */
    private var pendingIntent: PendingIntent? = null
    private var connected = false
    private val permissionAction = "com.samsung.android.sdk.blockchain.USB_PERMISSION"
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val lock = java.lang.Object()
    /**
     * Reset to false before each permission request, so an answer to an earlier request cannot end
     * the next wait.
     */
    private var permissionAnswered = false

    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val dev = intent.getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE) as UsbDevice

            // The grant flag only picks the log text; the waiting thread is woken whether
            // permission was granted or denied.
            if (action == permissionAction) {
                val granted = if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    "permission granted for device "
                } else {
                    "permission denied for device "
                }
                Logger.debug(TAG, "$granted$dev")
                // Wakes up connectLedger(), which waits for the permission answer
                synchronized(lock) {
                    permissionAnswered = true
                    lock.notifyAll()
                }
            } else if (action == UsbManager.ACTION_USB_DEVICE_DETACHED && device != null &&
                device!!.deviceId == dev.deviceId
            ) {
                // Reached only when the detached device has the same deviceId as the held one;
                // detaches of other devices, or any detach while device is null, are ignored.
                Logger.debug(TAG, "onReceive() UsbManager.ACTION_USB_DEVICE_DETACHED")
                device = null
                ledgerDevice?.close()
                ledgerDevice = null
                setConnected(false)
            }
        }
    }

    /**
     * Returns false when no matching device is attached and true once the transport is open; a
     * LedgerException becomes a WrappedBlockChainException carrying its message.
     */
    private fun connectLedger(): Boolean {
        try {
            val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager

            val foundDevice = findUsbDevice()

            if (foundDevice == null) {
                return false
            } else {
                Logger.debug(TAG, "connectLedger() deviceName : " + foundDevice.deviceName)
            }

            if (!usbManager.hasPermission(foundDevice)) {
                Logger.debug(TAG, "no permission, request permission")
                // While permission is pending no device is held, so a detach broadcast during the
                // wait matches nothing.
                device = null
                synchronized(lock) { permissionAnswered = false }
                usbManager.requestPermission(foundDevice, pendingIntent)
                // Blocks until usbReceiver has seen the permission broadcast, whether granted or
                // denied, also when it came before this wait. Later connect and disconnect tasks
                // queue behind this wait on the single-thread executor.
                synchronized(lock) { while (!permissionAnswered) lock.wait() }
            }
            device = foundDevice
            val ledgerDeviceUSB = LedgerDeviceUSB(usbManager, device)
            ledgerDevice = ledgerDeviceUSB

            ledgerDeviceUSB.setDebug(Logger.isDebugEnabled())
            // Opening is skipped if the transport already reports itself open.
            if (!ledgerDeviceUSB.isOpened) {
                ledgerDeviceUSB.open()
                Logger.debug(TAG, "connectLedger() ledger usb device open")
            }

            setConnected(true)

            return true
        } catch (ledgerException: LedgerException) {
            throw WrappedBlockChainException(ledgerException.message)
        }
    }

    private fun findUsbDevice(): UsbDevice? {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager

        // Takes the first attached Ledger (vendor 0x2C97), if any
        val list = usbManager.deviceList
        val values = list?.values
        return values?.firstOrNull { it.vendorId == 0x2C97 }
    }

    override fun setConnected(connected: Boolean) {
        this.connected = connected
    }

    override fun isConnected(): Boolean {
        return connected
    }

    /**
     * The Boolean from connectLedger is discarded, so when no device is found the task still
     * completes normally and isConnected() stays false.
     */
    override fun connect(): ListenableFutureTask<Unit> {
        Logger.info(TAG, "LedgerUsbImpl.connect()")
        val task = ListenableFutureTask<Unit>(Callable {
            try {
                init()
                connectLedger()
            } catch (ledgerException: LedgerException) {
                throw WrappedBlockChainException(ledgerException)
            }
            Unit
        })
        executor.execute(task)
        return task
    }

    override fun disconnect(): ListenableFutureTask<Unit> {
        Logger.info(TAG, "LedgerUsbImpl.disconnect()")
        val task = ListenableFutureTask<Unit>(Callable {
            // State is cleared before the receiver is unregistered, so the device is released even
            // if unregistering fails.
            ledgerDevice?.close()
            ledgerDevice = null
            device = null
            setConnected(false)

            try {
                context.unregisterReceiver(usbReceiver)
                pendingIntent = null
            } catch (e: IllegalArgumentException) {
                Logger.error(TAG, e)
            }
            Unit
        })
        executor.execute(task)

        return task
    }

    fun init() {
        // Does nothing on repeated connects until disconnect has cleared pendingIntent.
        if (pendingIntent == null) {
            val intent = Intent(permissionAction).setPackage(context.packageName)
            // Mutable so the system can add EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED, which
            // usbReceiver reads.
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE)
            val filter = IntentFilter(permissionAction)
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            // From API 33 the receiver is registered as not exported; older versions use the
            // overload without flags.
            if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(usbReceiver, filter, Context.RECEIVER_NOT_EXPORTED) else context.registerReceiver(usbReceiver, filter)
            Logger.debug(TAG, "init() register usbReceiver")
        }
    }

    companion object {
        private const val TAG = "LedgerUsbImpl"
    }
}
