/*
 * Connects to a bonded Bluetooth LE device whose name contains "Nano X" and exposes it as a
 * LedgerDeviceBLE wrapped around a GATT client. connect() and disconnect() run their work on a
 * single-thread executor, and that worker starts a GATT connection or disconnection and then
 * blocks on a lock object with a timeout. LedgerGattCallback receives the platform GATT events and
 * forwards them to the current LedgerDeviceBLE's GattCallback. On connection-state changes it
 * posts OpenDeviceTask or CloseDeviceTask to the handler after a delay. Those tasks open or close
 * the device, set the shared error and connected state, and call notifyAll on connectLock or
 * disconnectLock to wake the waiting worker.
 */
package com.samsung.android.sdk.blockchain.internal.ledger;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;

import com.ledger.lib.LedgerException;
import com.ledger.lib.transport.GattCallback;
import com.ledger.lib.transport.LedgerDevice;
import com.ledger.lib.transport.LedgerDeviceBLE;
import com.samsung.android.sdk.blockchain.ListenableFutureTask;
import com.samsung.android.sdk.blockchain.exception.WrappedBlockChainException;
import com.samsung.android.sdk.blockchain.internal.ErrorCode;
import com.samsung.android.sdk.blockchain.internal.masking.Logger;

import kotlin.Unit;
import kotlin.text.StringsKt;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LedgerBleImpl extends AbstractLedgerDevice {
    public static final Companion Companion = new Companion();
    /**
     * GATT client from the latest connectDevice call; disconnectDevice asks it to disconnect, and
     * it stays assigned after being closed.
     */
    private BluetoothGatt gatt;
    private BluetoothDevice device;
    /**
     * Set by OpenDeviceTask when open() throws and cleared at the start of each connect, so a
     * failure from an earlier attempt cannot fail a new one.
     */
    private LedgerException error;
    /**
     * Set from the device's isOpened() after a connect, and set to false by CloseDeviceTask.
     */
    private boolean opened;
    /**
     * Single thread: a second connect or disconnect queues behind the first one, including its
     * whole timed wait.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * A single callback instance is shared by every GATT client this object creates, so events
     * always go to whichever ledger device is current.
     */
    private final LedgerGattCallback callback = new LedgerGattCallback(this);
    private final Object disconnectLock = new Object();
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * this object; OpenDeviceTask and CloseDeviceTask run there.
     */
    private final Handler handler = new Handler();
    private final Object connectLock = new Object();

    @Override
    public void setConnected(boolean connected) {
        this.opened = connected;
    }

    @Override
    public boolean isConnected() {
        return this.opened;
    }

    @Override
    public ListenableFutureTask<Unit> connect() {
        Logger.INSTANCE.info("LedgerBleImpl", "LedgerUsbImpl.connect()");
        ListenableFutureTask fTask = new ListenableFutureTask(new Callable() {
            @Override
            public Object call() throws Exception {
                connectDevice();
                return Unit.INSTANCE;
            }
        });
        this.executor.execute(fTask);
        return fTask;
    }

    @Override
    public ListenableFutureTask<Unit> disconnect() {
        Logger.INSTANCE.info("LedgerBleImpl", "LedgerUsbImpl.disconnect()");
        ListenableFutureTask fTask = new ListenableFutureTask(new Callable() {
            @Override
            public Object call() throws Exception {
                disconnectDevice();
                return Unit.INSTANCE;
            }
        });
        this.executor.execute(fTask);
        return fTask;
    }

    /**
     * Returns true only when the device opened; every other path throws. For example, with no
     * bonded "Nano X" the GATT step is skipped and the no-connected-devices error is thrown.
     */
    private final boolean connectDevice() throws InterruptedException, WrappedBlockChainException {
        BluetoothDevice it = getBondedBleDevice();
        if (it != null) {
            this.device = it;
            this.error = null;
            // autoConnect is true, so the Bluetooth stack keeps trying to connect while the device
            // is out of range; transport 2 is TRANSPORT_LE.
            this.gatt = it.connectGatt(getContext(), true, this.callback, 2);
            // The ledger device must be set before waiting, because the forwarded GATT callbacks
            // and OpenDeviceTask both read it.
            setLedgerDevice(new LedgerDeviceBLE(this.gatt));
            // Waits until OpenDeviceTask has tried to open the device or the timeout elapses.
            synchronized (this.connectLock) {
                // Times out after 10 000 ms; the code then goes on as if woken, with error still
                // null and isOpened() deciding the result.
                this.connectLock.wait(10000);
            }
            // An open failure wins over the opened check: the client is closed and the
            // LedgerException is wrapped for the caller.
            LedgerException exception = this.error;
            if (exception != null) {
                this.gatt.close();
                throw new WrappedBlockChainException(exception);
            }
            LedgerDevice ledgerDevice = getLedgerDevice();
            if (ledgerDevice != null) {
                // Protocol debug output follows the logger's debug setting.
                ledgerDevice.setDebug(Logger.INSTANCE.isDebugEnabled());
                setConnected(ledgerDevice.isOpened());
                if (isConnected()) {
                    return true;
                }
            }
            // The device did not open: the GATT client is closed so that it stops reconnecting.
            this.gatt.close();
        }
        // Reached when no bonded device matches or when the device was not open after the wait.
        throw new WrappedBlockChainException(ErrorCode.HARDWARE_WALLET_NO_CONNECTED_DEVICES_REQUESTED.getMessage());
    }

    /**
     * Closes the ledger protocol first (a failure is only logged), then disconnects the GATT link.
     * The disconnect should produce newState 0, which schedules CloseDeviceTask. The wait ends on
     * its notify or after 3000 ms, and a timeout is not reported.
     */
    private final void disconnectDevice() throws InterruptedException {
        try {
            LedgerDevice ledgerDevice = getLedgerDevice();
            if (ledgerDevice != null) {
                ledgerDevice.close();
            }
        } catch (LedgerException exception) {
            Logger.INSTANCE.error("LedgerBleImpl", exception);
        }
        BluetoothGatt it = this.gatt;
        if (it != null) {
            it.disconnect();
        }
        // Waits until CloseDeviceTask has released the device or the timeout elapses.
        synchronized (this.disconnectLock) {
            this.disconnectLock.wait(3000);
        }
    }

    /**
     * The first loop only logs the bonded device names. The second returns the first bonded device
     * whose name contains "Nano X", or null when none does or when a name is null.
     */
    private final BluetoothDevice getBondedBleDevice() {
        for (BluetoothDevice bleDevice : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            Logger.INSTANCE.debug("LedgerBleImpl", "getBondedBleDevice() device name: " + bleDevice.getName());
        }
        Set<BluetoothDevice> bondedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        for (BluetoothDevice it : bondedDevices) {
            String name = it.getName();
            // The third argument is ignoreCase = false, so the match is case-sensitive: "Ledger
            // Nano X 1A2B" matches, while "nano x" does not.
            if (name != null && StringsKt.contains(name, "Nano X", false)) {
                return it;
            }
        }
        return null;
    }

    /**
     * Runs on the handler 1000 ms after a successful connection and opens the ledger device. It
     * always notifies connectLock, even when the device is null or open() fails, so connectDevice
     * wakes before its timeout.
     */
    static final class OpenDeviceTask implements Runnable {
        final LedgerGattCallback callback;

        @Override
        public final void run() {
            try {
                LedgerDevice ledgerDevice = this.callback.bleImpl.getLedgerDevice();
                if (ledgerDevice != null) {
                    ledgerDevice.open();
                } else {
                    Logger.INSTANCE.error("LedgerBleImpl", "ledgerDevice is null");
                }
            } catch (LedgerException exception) {
                this.callback.bleImpl.error = exception;
            }
            // The notify sits outside the try, so it happens on both success and failure.
            synchronized (this.callback.bleImpl.connectLock) {
                this.callback.bleImpl.connectLock.notifyAll();
            }
        }

        OpenDeviceTask(LedgerGattCallback outer) {
            this.callback = outer;
        }
    }

    /**
     * Holds the GATT client given with the disconnect event, which is the one closed here even if
     * bleImpl.gatt has since changed.
     */
    static final class CloseDeviceTask implements Runnable {
        final BluetoothGatt gatt;
        final LedgerGattCallback callback;

        @Override
        public final void run() {
            LedgerDevice ledgerDevice = this.callback.bleImpl.getLedgerDevice();
            // The isOpened() check skips a second close when disconnectDevice already closed the
            // device.
            if (ledgerDevice != null && ledgerDevice.isOpened()) {
                try {
                    ledgerDevice.close();
                } catch (LedgerException exception) {
                    Logger.INSTANCE.error("LedgerBleImpl", exception);
                }
            }

            BluetoothGatt closingGatt = this.gatt;
            if (closingGatt != null) {
                closingGatt.close();
            }

            // Clearing the ledger device makes the forwarding callbacks drop any later events for
            // this connection.
            this.callback.bleImpl.setLedgerDevice((LedgerDevice) null);
            this.callback.bleImpl.setConnected(false);
            synchronized (this.callback.bleImpl.disconnectLock) {
                this.callback.bleImpl.disconnectLock.notifyAll();
            }
        }

        CloseDeviceTask(LedgerGattCallback outer, BluetoothGatt gatt) {
            this.callback = outer;
            this.gatt = gatt;
        }
    }

    /**
     * Each override logs the event and forwards it only when the current ledger device is a
     * LedgerDeviceBLE with a non-null GattCallback; otherwise the event is dropped.
     */
    public static final class LedgerGattCallback extends BluetoothGattCallback {
        final LedgerBleImpl bleImpl;

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Logger.INSTANCE.info("LedgerBleImpl", "onCharacteristicChanged characteristic: " + characteristic);
            LedgerDevice it = this.bleImpl.getLedgerDevice();
            // instanceof is false for null too, so a missing device and a device of another type
            // are handled the same way.
            if (!(it instanceof LedgerDeviceBLE)) {
                it = null;
            }

            LedgerDeviceBLE ble = (LedgerDeviceBLE) it;
            if (ble != null) {
                GattCallback gattCallback = ble.getGattCallback();
                if (gattCallback != null) {
                    gattCallback.onCharacteristicChanged(gatt, characteristic);
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Logger.INSTANCE.info("LedgerBleImpl", "onCharacteristicRead characteristic: " + characteristic + ", status: " + status);
            LedgerDevice it = this.bleImpl.getLedgerDevice();
            if (!(it instanceof LedgerDeviceBLE)) {
                it = null;
            }

            LedgerDeviceBLE ble = (LedgerDeviceBLE) it;
            if (ble != null) {
                GattCallback gattCallback = ble.getGattCallback();
                if (gattCallback != null) {
                    gattCallback.onCharacteristicRead(gatt, characteristic, status);
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Logger.INSTANCE.info("LedgerBleImpl", "onCharacteristicWrite characteristic: " + characteristic + ", status: " + status);
            LedgerDevice it = this.bleImpl.getLedgerDevice();
            if (!(it instanceof LedgerDeviceBLE)) {
                it = null;
            }

            LedgerDeviceBLE ble = (LedgerDeviceBLE) it;
            if (ble != null) {
                GattCallback gattCallback = ble.getGattCallback();
                if (gattCallback != null) {
                    gattCallback.onCharacteristicWrite(gatt, characteristic, status);
                }
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
            Logger.INSTANCE.info("LedgerBleImpl", "onConnectionStateChange status: " + status + ", newState: " + newState);
            LedgerDevice it = this.bleImpl.getLedgerDevice();
            if (!(it instanceof LedgerDeviceBLE)) {
                it = null;
            }

            LedgerDeviceBLE ble = (LedgerDeviceBLE) it;
            GattCallback gattCallback;
            // The event is forwarded before any task is scheduled, so the library sees the state
            // change before open or close runs.
            if (ble != null && (gattCallback = ble.getGattCallback()) != null) {
                gattCallback.onConnectionStateChange(bluetoothGatt, status, newState);
            } else {
                Logger.INSTANCE.error("LedgerBleImpl", "ledgerDevice is null");
            }

            // newState uses the BluetoothProfile values: 0 is disconnected, 1 connecting and 2
            // connected; status 0 is GATT_SUCCESS.
            switch (newState) {
                case 0:
                    // Cleanup is delayed 500 ms after the link drops.
                    this.bleImpl.handler.postDelayed(new CloseDeviceTask(this, bluetoothGatt), 500L);
                    break;
                case 1:
                default:
                    break;
                case 2:
                    if (status == 0) {
                        // With a non-zero status no open is attempted, so connectDevice waits out
                        // its full 10 000 ms and then fails.
                        this.bleImpl.handler.postDelayed(new OpenDeviceTask(this), 1000L);
                    }
                    break;
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Logger.INSTANCE.info("LedgerBleImpl", "onDescriptorRead descriptor: " + descriptor + ", status: " + status);
            LedgerDevice it = this.bleImpl.getLedgerDevice();
            if (!(it instanceof LedgerDeviceBLE)) {
                it = null;
            }

            LedgerDeviceBLE ble = (LedgerDeviceBLE) it;
            if (ble != null) {
                GattCallback gattCallback = ble.getGattCallback();
                if (gattCallback != null) {
                    gattCallback.onDescriptorRead(gatt, descriptor, status);
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Logger.INSTANCE.info("LedgerBleImpl", "onDescriptorWrite descriptor: " + descriptor + ", status: " + status);
            LedgerDevice it = this.bleImpl.getLedgerDevice();
            if (!(it instanceof LedgerDeviceBLE)) {
                it = null;
            }

            LedgerDeviceBLE ble = (LedgerDeviceBLE) it;
            if (ble != null) {
                GattCallback gattCallback = ble.getGattCallback();
                if (gattCallback != null) {
                    gattCallback.onDescriptorWrite(gatt, descriptor, status);
                }
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            Logger.INSTANCE.info("LedgerBleImpl", "onMtuChanged mtu: " + mtu + ", status: " + status);
            LedgerDevice it = this.bleImpl.getLedgerDevice();
            if (!(it instanceof LedgerDeviceBLE)) {
                it = null;
            }

            LedgerDeviceBLE ble = (LedgerDeviceBLE) it;
            if (ble != null) {
                GattCallback gattCallback = ble.getGattCallback();
                if (gattCallback != null) {
                    gattCallback.onMtuChanged(gatt, mtu, status);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Logger.INSTANCE.info("LedgerBleImpl", "onServicesDiscovered status: " + status);
            LedgerDevice it = this.bleImpl.getLedgerDevice();
            if (!(it instanceof LedgerDeviceBLE)) {
                it = null;
            }

            LedgerDeviceBLE ble = (LedgerDeviceBLE) it;
            if (ble != null) {
                GattCallback gattCallback = ble.getGattCallback();
                if (gattCallback != null) {
                    gattCallback.onServicesDiscovered(gatt, status);
                }
            }
        }

        LedgerGattCallback(LedgerBleImpl outer) {
            this.bleImpl = outer;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
