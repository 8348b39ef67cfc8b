/*
 * Stand-in for com.ledger.lib.apps.common.WalletAddress (Ledger device library): the public key
 * (uncompressed SEC point) and chain code of a BIP32 path.
 */
package com.ledger.lib.apps.common;

import org.web3j.crypto.Bip32ECKeyPair;

public class WalletAddress {
    private final byte[] publicKey;
    private final byte[] chaincode;

    public WalletAddress(Bip32ECKeyPair keyPair) {
        this.publicKey = keyPair.getPublicKeyPoint().getEncoded(false);
        this.chaincode = keyPair.getChainCode();
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public byte[] getChaincode() {
        return chaincode;
    }
}
