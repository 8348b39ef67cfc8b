/*
 * Stand-in for com.ledger.lib.apps.trx.CustomContractNotEnabledException (Ledger device library):
 * the Tron application refuses a smart-contract call while its custom-contract setting is off.
 */
package com.ledger.lib.apps.trx;

import com.ledger.lib.LedgerException;

public class CustomContractNotEnabledException extends LedgerException {
    public CustomContractNotEnabledException() {
        super(ExceptionReason.APPLICATION_ERROR, "Custom contracts are not enabled on the device");
    }
}
