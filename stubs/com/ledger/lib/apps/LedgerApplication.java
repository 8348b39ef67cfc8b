/*
 * Stand-in for com.ledger.lib.apps.LedgerApplication (Ledger device library): the commands every
 * device application answers, here from the software device com.ledger.lib.SoftwareLedger.
 */
package com.ledger.lib.apps;

import com.ledger.lib.LedgerException;
import com.ledger.lib.SoftwareLedger;
import com.ledger.lib.WrongApplicationException;
import com.ledger.lib.apps.common.WalletAddress;
import com.ledger.lib.transport.LedgerDevice;

public class LedgerApplication {
    public static final class ApplicationDetails {
        private final String name;

        ApplicationDetails(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    protected final LedgerDevice device;
    /** The device application this class talks to; null for the commands every one answers. */
    private final String name;

    public LedgerApplication(LedgerDevice device) {
        this(device, null);
    }

    protected LedgerApplication(LedgerDevice device, String name) {
        this.device = device;
        this.name = name;
    }

    /** The key of the path; nothing is shown on the device's screen, whatever display says. */
    public WalletAddress getWalletAddress(String path, boolean display) {
        requireRunning();
        return new WalletAddress(SoftwareLedger.derive(path));
    }

    /** The application running on the device. */
    public ApplicationDetails getApplicationDetails() {
        requireOpened();
        return new ApplicationDetails(SoftwareLedger.getRunningApplication());
    }

    /** An id of the device's seed, answered by the Ethereum and Tron applications. */
    public byte[] getWalletID() {
        requireOpened();
        String running = SoftwareLedger.getRunningApplication();
        if (!running.equals("Ethereum") && !running.equals("Tron")) {
            throw new WrongApplicationException(running);
        }
        return SoftwareLedger.getWalletId();
    }

    protected void requireRunning() {
        requireOpened();
        SoftwareLedger.requireApplication(name);
    }

    protected void requireOpened() {
        if (device == null || !device.isOpened()) {
            throw new LedgerException(LedgerException.ExceptionReason.IO_ERROR, "Device not opened");
        }
    }
}
