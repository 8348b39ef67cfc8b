/*
 * Stand-in for com.ledger.lib.transport.LedgerDeviceUSB (Ledger device library): the USB link.
 * Opening checks that the device is a Ledger (vendor 0x2C97) the app has permission for; no
 * USB I/O is done.
 */
package com.ledger.lib.transport;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.ledger.lib.LedgerException;

public class LedgerDeviceUSB implements LedgerDevice {
    private static final int LEDGER_VENDOR_ID = 0x2C97;

    private final UsbManager usbManager;
    private final UsbDevice device;
    private boolean opened;
    private boolean debug;

    public LedgerDeviceUSB(UsbManager usbManager, UsbDevice device) {
        this.usbManager = usbManager;
        this.device = device;
    }

    @Override
    public synchronized void open() {
        if (device == null || device.getVendorId() != LEDGER_VENDOR_ID) {
            throw new LedgerException(LedgerException.ExceptionReason.IO_ERROR, "Not a Ledger device: " + device);
        }
        if (!usbManager.hasPermission(device)) {
            throw new LedgerException(LedgerException.ExceptionReason.IO_ERROR, "No permission for " + device.getDeviceName());
        }
        opened = true;
        if (debug) {
            Log.d("LedgerDeviceUSB", "opened " + device.getDeviceName());
        }
    }

    @Override
    public synchronized void close() {
        opened = false;
        if (debug) {
            Log.d("LedgerDeviceUSB", "closed");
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
