/*
 * Stand-in for com.ledger.lib.WrongApplicationException (Ledger device library): the application
 * running on the device does not handle the command.
 */
package com.ledger.lib;

public class WrongApplicationException extends LedgerException {
    public WrongApplicationException(String runningApplication) {
        super(ExceptionReason.APPLICATION_ERROR, "Command not supported by the running application " + runningApplication);
    }
}
