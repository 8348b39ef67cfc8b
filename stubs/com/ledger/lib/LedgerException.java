/*
 * Stand-in for com.ledger.lib.LedgerException (Ledger device library): the unchecked error of
 * every device call, with its reason.
 */
package com.ledger.lib;

public class LedgerException extends RuntimeException {
    public enum ExceptionReason {
        IO_ERROR,
        INVALID_PARAMETER,
        APPLICATION_ERROR
    }

    private final ExceptionReason reason;

    public LedgerException(ExceptionReason reason, String message) {
        super(message);
        this.reason = reason;
    }

    public ExceptionReason getReason() {
        return reason;
    }
}
