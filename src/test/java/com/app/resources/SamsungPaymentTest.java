/*
 * Pays through the samsung_click button with the blockchain SDK running against a local ganache
 * ETH node and PayKit's shared TRON node, then checks what was mined or what reached the payment
 * sheet. Before each test the brand is fixed and the SDK environment is prepared. Each test
 * derives the keystore's address and funds it, and where the SDK shows its account picker the
 * first entry is chosen.
 */
package com.app.resources;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.samsung.android.coldwalletservice.ColdWalletKeystore;
import com.samsung.android.sdk.blockchain.SdkTestEnvironment;
import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.TronPaymentSheetActivity;

import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.web3j.crypto.Keys;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameter;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.core.methods.response.EthBlock;
import org.web3j.protocol.http.HttpService;
import org.web3j.utils.Numeric;

import java.math.BigInteger;
import java.util.Arrays;

/** The chooser's Samsung button: the SDK with the keystore stand-in, on ganache and the TRON stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SamsungPaymentTest {
    /**
     * A client of the same node that PayKit.ETH_RPC names, used to fund accounts and to read what
     * was mined.
     */
    private static final Web3j GANACHE = Web3j.build(new HttpService(PayKit.ETH_RPC));

    private final Application app = RuntimeEnvironment.getApplication();
    private PayKit kit;

    @Before
    public void setUp() throws Exception {
        // The picker fails the samsung_click button on any other brand (see WalletPickerTest), so
        // the static field is overwritten before each test.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "samsung");
        SdkTestEnvironment.resetComponent();
        SdkTestEnvironment.developerMode(app);
        SdkTestEnvironment.installColdWallet(app);
        kit = new PayKit();
    }

    /** The keystore's address at the path, in hex with the prefix. */
    private String address(String prefix, String path) {
        // The first 33 bytes of the extended key are taken as a compressed secp256k1 point.
        // decodePoint and getEncoded(false) turn it into 65 bytes: 0x04 followed by X and Y.
        byte[] compressed = Arrays.copyOf(ColdWalletKeystore.open(app).getExtendedPublicKey(path), 33);
        byte[] point = CustomNamedCurves.getByName("secp256k1").getCurve().decodePoint(compressed).getEncoded(false);
        // Dropping the leading byte leaves the 64-byte key that Keys.getAddress hashes down to 20
        // bytes. These are written as lowercase hex after the prefix, "0x" for ETH or "41" for
        // TRON.
        return prefix + Numeric.toHexStringNoPrefix(Keys.getAddress(Arrays.copyOfRange(point, 1, 65)));
    }

    /** Picks the first account of the SDK's account picker. */
    private void pickAccount() {
        AlertDialog picker = PayKit.await(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.getListView() != null ? dialog : null;
        });
        shadowOf(picker).clickOnItem(0);
    }

    /** The latest transaction ganache mined from the address. */
    private static EthBlock.TransactionObject minedFrom(String from) throws Exception {
        // Walks blocks from the newest down to 0 and returns the first match, so the most recent
        // transaction from the address wins. Full transaction objects are requested (true), which
        // makes the cast valid.
        BigInteger number = GANACHE.ethBlockNumber().send().getBlockNumber();
        for (long n = number.longValue(); n >= 0; n--) {
            for (EthBlock.TransactionResult<?> tx : GANACHE.ethGetBlockByNumber(DefaultBlockParameter.valueOf(BigInteger.valueOf(n)), true).send().getBlock().getTransactions()) {
                if (from.equals(((EthBlock.TransactionObject) tx).getFrom())) {
                    return (EthBlock.TransactionObject) tx;
                }
            }
        }
        throw new AssertionError("nothing mined from " + from);
    }

    @Test
    public void ethGamePayIsMinedToTheGameContract() throws Exception {
        String from = address("0x", "m/44'/60'/0'/0/0");
        // Funds the keystore address with 10^19 wei from a node-held account. Nonce, gas price and
        // gas limit are left null for the node to fill.
        GANACHE.ethSendTransaction(Transaction.createEtherTransaction("0x90f8bf6a479f320ead074411a4b0e7944ea8c9c1", null, null, null, from, BigInteger.TEN.pow(19))).send();

        kit.pay("ETH", "gamePay", AppResources.ViewIds.samsung_click);
        pickAccount();

        assertEquals("onSuccess(1)", kit.outcome());
        EthBlock.TransactionObject tx = minedFrom(from);
        assertEquals("0x8c99f95c2a95dac71985f8a6d409c0d600dffd07", tx.getTo());
        // 1.5 × 10^18 wei, i.e. ORDER's money 1500000 read as 1.5.
        assertEquals(new BigInteger("1500000000000000000"), tx.getValue());
        assertEquals("0x" + PayKit.GAME_PAY, tx.getInput());
    }

    @Test
    public void ethTokenPayIsNotSupportedAndFailsWithoutPaying() throws Exception {
        String from = address("0x", "m/44'/60'/0'/0/0");
        GANACHE.ethSendTransaction(Transaction.createEtherTransaction("0x90f8bf6a479f320ead074411a4b0e7944ea8c9c1", null, null, null, from, BigInteger.TEN.pow(19))).send();

        kit.pay("ETH", "tokenPay", AppResources.ViewIds.samsung_click);

        assertEquals("onFailure(-1)", kit.outcome());
        // An unchanged balance of exactly 10^19 shows that nothing, not even gas, was spent from
        // the keystore address.
        assertEquals(BigInteger.TEN.pow(19), GANACHE.ethGetBalance(from, DefaultBlockParameterName.LATEST).send().getBalance());
    }

    @Test
    public void tronTokenPayStartsThePaymentSheetWithApproveAndCall() {
        // Creates the keystore's TRON account, in 41-prefixed hex, on the shared node with a
        // balance.
        PayKit.TRON.createAccount(address("41", "m/44'/195'/0'/0/0"), 1_000_000_000L);

        kit.pay("TRON", "tokenPay", AppResources.ViewIds.samsung_click);
        pickAccount();

        Intent sheet = kit.nextStarted();
        assertEquals(TronPaymentSheetActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals("THXm85dwyCSTNPq8h1JDPth2vuTcwtXyBb", sheet.getStringExtra(TronPaymentSheetActivity.EXTRA_TO));
        // Expected encoding: a fixed 4-byte prefix, a 32-byte word holding a 20-byte address, then
        // ORDER's money 1500000 and accid 42, each padded by PayKit.word to 64 hex digits.
        assertEquals("f69eb529000000000000000000000000147a8bd827bb7fee3e600e6a47523814262cd697" + PayKit.word(1500000) + PayKit.word(42),
                sheet.getStringExtra(TronPaymentSheetActivity.EXTRA_ENCODED_FUNCTION));
    }
}
