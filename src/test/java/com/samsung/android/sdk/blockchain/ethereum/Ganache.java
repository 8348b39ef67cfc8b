/*
 * Helpers for tests that run against a local ganache node at a fixed URL. address derives the
 * keystore's Ethereum address at a path from its extended public key. fund pays wei to an address
 * from ganache's unlocked rich account, and restore has the SDK restore the wallet from the node
 * before listing its mainnet ETH accounts. fundedAccount chains these three, while nonce and
 * transaction read the node's state for assertions.
 */
package com.samsung.android.sdk.blockchain.ethereum;

import android.content.Context;

import com.samsung.android.coldwalletservice.ColdWalletKeystore;
import com.samsung.android.sdk.blockchain.CoinType;
import com.samsung.android.sdk.blockchain.SBlockchain;
import com.samsung.android.sdk.blockchain.SdkTestEnvironment;
import com.samsung.android.sdk.blockchain.account.Account;
import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWallet;
import com.samsung.android.sdk.blockchain.network.EthereumNetwork;

import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.web3j.crypto.Keys;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.http.HttpService;
import org.web3j.utils.Numeric;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

/** The local ganache node the Ethereum tests run against, and the keystore's addresses on it. */
final class Ganache {
    static final String URL = "http://127.0.0.1:8545";
    /** ganache's first deterministic account, unlocked and funded. */
    static final String RICH = "0x90f8bf6a479f320ead074411a4b0e7944ea8c9c1";
    static final String OTHER = "0xffcf8fdee72ac11b5c542428b35eef5769c409f0";
    /**
     * One ether in wei, 10^18.
     */
    static final BigInteger ETHER = BigInteger.TEN.pow(18);
    /**
     * One shared web3j client for all helpers, built once when the class loads.
     */
    static final Web3j NODE = Web3j.build(new HttpService(URL));
    static final String PATH = "m/44'/60'/0'/0/0";
    static final CoinNetworkInfo MAINNET = new CoinNetworkInfo(CoinType.ETH, EthereumNetwork.MAINNET, URL);

    private Ganache() {
    }

    /** The address of the keystore's key at the path (the keystore opens the app's seed). */
    static String address(Context context, String path) {
        // Takes the first 33 bytes of the extended public key as a compressed secp256k1 point.
        byte[] compressed = Arrays.copyOf(ColdWalletKeystore.open(context).getExtendedPublicKey(path), 33);
        // The uncompressed encoding is 65 bytes: a 0x04 prefix followed by the 32-byte x and y.
        byte[] point = CustomNamedCurves.getByName("secp256k1").getCurve().decodePoint(compressed).getEncoded(false);
        // Drops the prefix byte, so Keys.getAddress hashes the 64 coordinate bytes into a 20-byte
        // address, printed lowercase with 0x.
        return Numeric.toHexString(Keys.getAddress(Arrays.copyOfRange(point, 1, 65)));
    }

    /** Restores the wallet's mainnet accounts from the node and lists them. */
    static List<Account> restore(SBlockchain sdk, HardwareWallet wallet) throws Exception {
        // restoreWallet reports success as a boolean, and a false result fails the test instead of
        // listing an incomplete set.
        if (!SdkTestEnvironment.await(sdk.getAccountManager().restoreWallet(wallet, true, MAINNET))) {
            throw new AssertionError("restore failed");
        }
        return sdk.getAccountManager().getAccounts(wallet.getWalletId(), CoinType.ETH, EthereumNetwork.MAINNET);
    }

    /** Funds the keystore's first address and restores it: the wallet's account on the node. */
    static Account fundedAccount(Context context, SBlockchain sdk, HardwareWallet wallet, BigInteger wei) throws Exception {
        fund(address(context, PATH), wei);
        // Takes the first restored account; an empty list throws IndexOutOfBoundsException.
        return restore(sdk, wallet).get(0);
    }

    static void fund(String to, BigInteger wei) throws Exception {
        // Nonce, gas price and gas limit are left null for the node to fill, and the node sends
        // from RICH only because it is unlocked there.
        String hash = NODE.ethSendTransaction(Transaction.createEtherTransaction(RICH, null, null, null, to, wei)).send().getTransactionHash();
        // A missing hash means the node did not accept the transaction.
        if (hash == null) {
            throw new IllegalStateException("ganache did not fund " + to);
        }
    }

    static BigInteger nonce(String address) throws Exception {
        return NODE.ethGetTransactionCount(address, DefaultBlockParameterName.LATEST).send().getTransactionCount();
    }

    static BigInteger balance(String address) throws Exception {
        return NODE.ethGetBalance(address, DefaultBlockParameterName.LATEST).send().getBalance();
    }

    static org.web3j.protocol.core.methods.response.Transaction transaction(String hash) throws Exception {
        return NODE.ethGetTransactionByHash(hash).send().getTransaction().orElseThrow(() -> new AssertionError("ganache has no " + hash));
    }
}
