/*
 * Prepares each TRON test with an initialized SDK, the SAMSUNG wallet and a newly started node,
 * and sets info to mainnet at that node's URL; the node is stopped after the test. Helpers give a
 * keystore path's expected TRON address, fund and restore the first account, reach the coin's
 * internal service and client, and build token-transfer call data. Every helper except
 * transferData reads fields that setUp fills, so they can only run after it.
 */
package com.samsung.android.sdk.blockchain.tron;

import static com.samsung.android.sdk.blockchain.SdkTestEnvironment.await;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.samsung.android.coldwalletservice.ColdWalletKeystore;
import com.samsung.android.sdk.blockchain.CoinType;
import com.samsung.android.sdk.blockchain.SBlockchain;
import com.samsung.android.sdk.blockchain.SdkTestEnvironment;
import com.samsung.android.sdk.blockchain.account.tron.TronAccount;
import com.samsung.android.sdk.blockchain.coin.CoinFactory;
import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWallet;
import com.samsung.android.sdk.blockchain.hardwarewallet.WalletType;
import com.samsung.android.sdk.blockchain.internal.coin.tron.TronCoinService;
import com.samsung.android.sdk.blockchain.internal.coin.tron.TronServiceImpl;
import com.samsung.android.sdk.blockchain.internal.di.CoinNetworkInfoModule;
import com.samsung.android.sdk.blockchain.internal.di.ExtensionApplicationHolder;
import com.samsung.android.sdk.blockchain.internal.masking.AddressCodec;
import com.samsung.android.sdk.blockchain.network.TronNetwork;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.tron.node.TronNode;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.Arrays;

/** What the TRON runs share: an initialized SDK, the SAMSUNG wallet connected, a TRON node stand-in. */
public abstract class TronTestBase {
    static final String TOKEN = "THXm85dwyCSTNPq8h1JDPth2vuTcwtXyBb";
    static final String RECEIVER = "TMHhwVhiYSjjGbJN6fpaBHWqC46gxTFfxC";
    /**
     * Amounts are in sun, a millionth of a TRX, so 100 * TRX is 100,000,000.
     */
    static final long TRX = 1_000_000;

    Application app;
    SBlockchain sdk;
    HardwareWallet wallet;
    TronNode node;
    CoinNetworkInfo info;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        sdk = SdkTestEnvironment.initializedSdk(app);
        wallet = await(sdk.getWalletManager().getWallet(WalletType.SAMSUNG, true));
        node = TronNode.start();
        // This must come after TronNode.start, since it points the coin at node.url(); the coin,
        // service and client helpers all read it.
        info = new CoinNetworkInfo(CoinType.TRX, TronNetwork.MAINNET, node.url());
    }

    @After
    public void tearDown() {
        // Each test starts its own node in setUp, and JUnit runs this even when the test fails, so
        // no node outlives its test.
        node.stop();
    }

    /** The keystore's TRON address at path. */
    String addressAt(String path) {
        // getExtendedPublicKey returns the 33-byte compressed key followed by the chain code; only
        // the key is kept, then decompressed to 0x04 || X || Y.
        byte[] key = Arrays.copyOf(ColdWalletKeystore.open(app).getExtendedPublicKey(path), 33);
        byte[] point = Sign.CURVE_PARAMS.getCurve().decodePoint(key).getEncoded(false);
        // Takes the Keccak address of the 64 bytes X || Y and prefixes the TRON byte 0x41 before
        // AddressCodec encodes it.
        return AddressCodec.INSTANCE.encode(Numeric.hexStringToByteArray("41" + Keys.getAddress(Numeric.toBigInt(Arrays.copyOfRange(point, 1, 65)))));
    }

    /** The first account, funded with 100 TRX, restored from the node. */
    TronAccount restoredAccount() throws Exception {
        node.createAccount(addressAt("m/44'/195'/0'/0/0"), 100 * TRX);
        assertTrue(await(sdk.getAccountManager().restoreWallet(wallet, false, info)));
        return (TronAccount) sdk.getAccountManager().getAccounts(wallet.getWalletId(), CoinType.TRX, TronNetwork.MAINNET).get(0);
    }

    TronServiceImpl service() throws Exception {
        // The field is read by name through reflection, so renaming it in TronService makes this
        // throw NoSuchFieldException.
        Field field = TronService.class.getDeclaredField("tronServiceImpl");
        field.setAccessible(true);
        return (TronServiceImpl) field.get(CoinFactory.create(app, info));
    }

    TronCoinService client() {
        return ExtensionApplicationHolder.Companion.getComponent(app).createTron(new CoinNetworkInfoModule(info)).getTronClient();
    }

    static String transferData(String to, long amount) {
        // This is transfer(address,uint256) call data: selector a9059cbb, then the 20 address
        // bytes after the 0x41 prefix, then the amount, each padded to 64 hex digits. For example,
        // 5 * TRX (0x4c4b40) gives 136 digits in all.
        return "a9059cbb" + Numeric.toHexStringNoPrefixZeroPadded(new BigInteger(1, Arrays.copyOfRange(AddressCodec.INSTANCE.decode(to), 1, 21)), 64)
                + Numeric.toHexStringNoPrefixZeroPadded(BigInteger.valueOf(amount), 64);
    }
}
