/*
 * Unit tests of address handling that need no device or node. They cover TRON Base58Check encoding
 * and its checks through AddressCodec, Ethereum address derivation from a public key, and masking
 * in toString. They also cover case-insensitive token-address equality and mixed-case validation
 * by AddressValidator.
 */
package com.samsung.android.sdk.blockchain.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.samsung.android.sdk.blockchain.account.ethereum.EthereumAccount;
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.AddressValidator;
import com.samsung.android.sdk.blockchain.internal.masking.AddressCodec;
import com.samsung.android.sdk.blockchain.network.EthereumNetwork;

import org.junit.Test;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

public class AccountAddressTest {
    private static final String TRON_ADDRESS = "TMHhwVhiYSjjGbJN6fpaBHWqC46gxTFfxC";

    @Test
    public void tronAddressRoundTripsThroughAddressCodec() {
        byte[] payload = AddressCodec.INSTANCE.decode(TRON_ADDRESS);
        // The decoded payload is 21 bytes and its first byte is 0x41, as the hex prefix asserted
        // next shows.
        assertEquals(21, payload.length);
        assertEquals("417c2907", Numeric.toHexStringNoPrefix(payload).substring(0, 8));
        assertEquals(TRON_ADDRESS, AddressCodec.INSTANCE.encode(payload));
    }

    @Test
    public void tronAddressWithChangedChecksumIsRejected() {
        // Only the last character changes, from C to D, so decoding must fail on the checksum.
        String changed = TRON_ADDRESS.substring(0, TRON_ADDRESS.length() - 1) + "D";
        assertThrows(IllegalArgumentException.class, () -> AddressCodec.INSTANCE.decode(changed));
        // a valid Base58Check payload without the 0x41 prefix is no TRON address
        byte[] other = AddressCodec.INSTANCE.decode(TRON_ADDRESS);
        other[0] = 0x42;
        String encoded = AddressCodec.INSTANCE.encode(other);
        // encode accepted the 0x42 payload, so the rejection here comes from the prefix check in
        // decode, not from the checksum.
        assertThrows(IllegalArgumentException.class, () -> AddressCodec.INSTANCE.decode(encoded));
    }

    @Test
    public void ethereumAccountDerivesAddressFromPublicKey() {
        // This is the public key for private key 1, padded to 64 bytes of x and y with no prefix
        // byte.
        byte[] publicKey = Numeric.toBytesPadded(Sign.publicKeyFromPrivate(BigInteger.ONE), 64);
        EthereumAccount account = EthereumAccount.Companion.create(publicKey, EthereumNetwork.MAINNET, "m/44'/60'/0'/0/0", "wallet");
        assertEquals("0x7e5f4552091a69125d5dfcb7b8c2659029395bdf", account.getAddress());
        assertEquals(com.samsung.android.sdk.blockchain.CoinType.ETH, account.getCoinType());
    }

    @Test
    public void accountsPrintTheirAddressMasked() {
        String address = "0x7e5f4552091a69125d5dfcb7b8c2659029395bdf";
        EthereumAccount account = new EthereumAccount(EthereumNetwork.MAINNET, address, "m/44'/60'/0'/0/0", "wallet", null);
        // Only checks that the full address is absent from toString, not what the masked form
        // looks like.
        assertFalse(account.toString().contains(address));
    }

    @Test
    public void tokenAccountsEqualIgnoringTokenAddressCaseAreOneSetEntry() {
        String address = "0x7e5f4552091a69125d5dfcb7b8c2659029395bdf";
        Set<EthereumAccount> accounts = new HashSet<>();
        accounts.add(new EthereumAccount(EthereumNetwork.MAINNET, address, "m/44'/60'/0'/0/0", "wallet", "0xabcdef0000000000000000000000000000000001"));
        // The HashSet finds the account only if equals and hashCode both ignore the case of the
        // token address.
        assertTrue(accounts.contains(new EthereumAccount(EthereumNetwork.MAINNET, address, "m/44'/60'/0'/0/0", "wallet", "0xABCDEF0000000000000000000000000000000001")));
    }

    @Test
    public void ethereumAddressWithWrongChecksumCasingIsInvalid() {
        String checksummed = "0x7E5F4552091A69125d5DfCb7b8C2659029395Bdf";
        assertTrue(AddressValidator.isValidAddress(checksummed, EthereumNetwork.MAINNET));
        assertTrue(AddressValidator.isValidAddress(checksummed.toLowerCase(), EthereumNetwork.MAINNET));
        // The mixed-case form must match the checksummed casing exactly. All-lowercase is
        // accepted, while lowering just the first letter makes the address invalid.
        assertFalse(AddressValidator.isValidAddress("0x7e5F4552091A69125d5DfCb7b8C2659029395Bdf", EthereumNetwork.MAINNET));
    }
}
