/*
 * Stand-in for com.ledger.lib.transport.LedgerDevice (Ledger device library): a link to the
 * device (here the software device com.ledger.lib.SoftwareLedger; no I/O).
 */
package com.ledger.lib.transport;

public interface LedgerDevice {
    void open();

    void close();

    boolean isOpened();

    void setDebug(boolean debug);
}
