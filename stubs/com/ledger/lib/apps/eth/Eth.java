/*
 * Stand-in for com.ledger.lib.apps.eth.Eth (Ledger device library): the Ethereum application of
 * the software device com.ledger.lib.SoftwareLedger. It signs the keccak-256 of the RLP it is
 * given (secp256k1, v = 27 + recovery id).
 */
package com.ledger.lib.apps.eth;

import com.ledger.lib.SWException;
import com.ledger.lib.SoftwareLedger;
import com.ledger.lib.apps.LedgerApplication;
import com.ledger.lib.apps.common.ECDSADeviceSignature;
import com.ledger.lib.transport.LedgerDevice;

import org.web3j.crypto.Hash;
import org.web3j.rlp.RlpDecoder;
import org.web3j.rlp.RlpList;
import org.web3j.rlp.RlpString;
import org.web3j.rlp.RlpType;

import java.util.Arrays;
import java.util.List;

public class Eth extends LedgerApplication {
    public Eth(LedgerDevice device) {
        super(device, "Ethereum");
    }

    public ECDSADeviceSignature signTransaction(String path, byte[] rlpTransaction) {
        requireRunning();
        decodeFields(rlpTransaction);
        return new ECDSADeviceSignature(SoftwareLedger.sign(path, Hash.sha3(rlpTransaction)));
    }

    /** Signs a token transfer after checking that the token description is the called contract's. */
    public ECDSADeviceSignature signErc20Transaction(String path, byte[] rlpTransaction, byte[] tokenInformation) {
        requireRunning();
        List<RlpType> fields = decodeFields(rlpTransaction);
        int tickerLength = tokenInformation[0] & 0xFF;
        byte[] tokenAddress = Arrays.copyOfRange(tokenInformation, 1 + tickerLength, 1 + tickerLength + 20);
        if (fields.size() < 4 || !(fields.get(3) instanceof RlpString)
                || !Arrays.equals(((RlpString) fields.get(3)).getBytes(), tokenAddress)) {
            throw new SWException(SoftwareLedger.SW_WRONG_DATA);
        }
        return new ECDSADeviceSignature(SoftwareLedger.sign(path, Hash.sha3(rlpTransaction)));
    }

    /** The library's description of the token contract, or null when unknown. */
    public byte[] getErc20TokenInformation(String contractAddress) {
        return Erc20Cache.getTokenInformation(contractAddress);
    }

    /** The fields of the RLP-encoded transaction; malformed data is refused with 0x6A80. */
    private static List<RlpType> decodeFields(byte[] rlpTransaction) {
        try {
            return ((RlpList) RlpDecoder.decode(rlpTransaction).getValues().get(0)).getValues();
        } catch (RuntimeException e) {
            throw new SWException(SoftwareLedger.SW_WRONG_DATA);
        }
    }
}
