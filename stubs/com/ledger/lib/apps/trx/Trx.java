/*
 * Stand-in for com.ledger.lib.apps.trx.Trx (Ledger device library): the Tron application of the
 * software device com.ledger.lib.SoftwareLedger. It signs the SHA-256 of the raw data it is given
 * (secp256k1, v = 27 + recovery id).
 */
package com.ledger.lib.apps.trx;

import com.ledger.lib.SoftwareLedger;
import com.ledger.lib.apps.LedgerApplication;
import com.ledger.lib.apps.common.ECDSADeviceSignature;
import com.ledger.lib.transport.LedgerDevice;

import org.web3j.crypto.Hash;

import java.util.Vector;

public class Trx extends LedgerApplication {
    public Trx(LedgerDevice device) {
        super(device, "Tron");
    }

    public ECDSADeviceSignature signTransaction(String path, byte[] rawData) {
        requireRunning();
        return new ECDSADeviceSignature(SoftwareLedger.sign(path, Hash.sha256(rawData)));
    }

    /** Signs as signTransaction; the descriptions only label what the device would show. */
    public ECDSADeviceSignature signInfoTransaction(String path, byte[] rawData, Vector<byte[]> information) {
        return signTransaction(path, rawData);
    }

    /**
     * The library's description of the exchange with this id, or null when unknown. The software
     * device carries no exchange list, so every id is unknown.
     */
    public byte[] getExchangeInformation(Long exchangeId) {
        return null;
    }
}
