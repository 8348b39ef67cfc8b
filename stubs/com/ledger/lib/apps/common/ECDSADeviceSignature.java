/*
 * Stand-in for com.ledger.lib.apps.common.ECDSADeviceSignature (Ledger device library): a
 * signature answered by the device: 32-byte r and s, and v.
 */
package com.ledger.lib.apps.common;

import org.web3j.crypto.Sign;

public class ECDSADeviceSignature {
    private final byte[] r;
    private final byte[] s;
    private final int recoveryInformation;

    public ECDSADeviceSignature(Sign.SignatureData signature) {
        this.r = signature.getR();
        this.s = signature.getS();
        this.recoveryInformation = signature.getV()[0] & 0xFF;
    }

    public byte[] getR() {
        return r;
    }

    public byte[] getS() {
        return s;
    }

    /** v: 27 or 28. */
    public int getRecoveryInformation() {
        return recoveryInformation;
    }
}
