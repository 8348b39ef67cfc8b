/*
 * Stand-in for com.ledger.lib.transport.LedgerDeviceBLE (Ledger device library): the BLE link
 * over a BluetoothGatt. Opening needs a GATT link not reported disconnected; no BLE I/O is done.
 */
package com.ledger.lib.transport;

import android.bluetooth.BluetoothGatt;
import android.util.Log;

import com.ledger.lib.LedgerException;

public class LedgerDeviceBLE implements LedgerDevice {
    private final BluetoothGatt gatt;
    private final GattCallback gattCallback = new GattCallback();
    private boolean opened;
    private boolean debug;

    public LedgerDeviceBLE(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    public GattCallback getGattCallback() {
        return gattCallback;
    }

    @Override
    public synchronized void open() {
        if (gatt == null || gattCallback.isDisconnected()) {
            throw new LedgerException(LedgerException.ExceptionReason.IO_ERROR, "No GATT connection");
        }
        opened = true;
        if (debug) {
            Log.d("LedgerDeviceBLE", "opened " + gatt.getDevice());
        }
    }

    @Override
    public synchronized void close() {
        opened = false;
        if (debug) {
            Log.d("LedgerDeviceBLE", "closed");
        }
    }

    @Override
    public synchronized boolean isOpened() {
        return opened;
    }

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
