/*
 * Stand-in for com.ledger.lib.transport.GattCallback (Ledger device library): the GATT events the
 * app forwards to the BLE link. It keeps the link's connection state; no BLE I/O is done.
 */
package com.ledger.lib.transport;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;

public class GattCallback extends BluetoothGattCallback {
    private volatile boolean disconnected;

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        disconnected = newState == BluetoothProfile.STATE_DISCONNECTED;
    }

    boolean isDisconnected() {
        return disconnected;
    }
}
