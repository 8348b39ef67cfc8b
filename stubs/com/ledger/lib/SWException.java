/*
 * Stand-in for com.ledger.lib.SWException (Ledger device library): the device answered a command
 * with a status word other than 0x9000.
 */
package com.ledger.lib;

public class SWException extends LedgerException {
    private final int sw;

    public SWException(int sw) {
        super(ExceptionReason.APPLICATION_ERROR, String.format("Invalid status %04x", sw));
        this.sw = sw;
    }

    public int getSw() {
        return sw;
    }
}
