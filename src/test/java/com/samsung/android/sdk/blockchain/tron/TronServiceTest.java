/*
 * Each test restores or funds an account on the test node inherited from TronTestBase, runs one
 * SDK operation and checks the outcome on the node itself. Sends that must succeed are awaited
 * directly. Sends that must fail go through failureOf, which captures the cause so the test can
 * assert its type and message. Balances are read from the node or through a client's
 * retrieveBalance.
 */
package com.samsung.android.sdk.blockchain.tron;

import static com.samsung.android.sdk.blockchain.SdkTestEnvironment.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.samsung.android.sdk.blockchain.CoinType;
import com.samsung.android.sdk.blockchain.ListenableFutureTask;
import com.samsung.android.sdk.blockchain.account.Account;
import com.samsung.android.sdk.blockchain.account.tron.TronAccount;
import com.samsung.android.sdk.blockchain.coin.CoinFactory;
import com.samsung.android.sdk.blockchain.coin.TransactionResult;
import com.samsung.android.sdk.blockchain.exception.SdkBlockChainException;
import com.samsung.android.sdk.blockchain.internal.coin.tron.TronServiceImpl;
import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.TronPaymentSheetActivity;
import com.samsung.android.sdk.blockchain.network.TronNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.tron.node.TronNode;

import java.math.BigInteger;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** TRON account restore, sends and the payment-sheet Intent against the TRON node stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TronServiceTest extends TronTestBase {
    /**
     * Waits up to 30 seconds for the task's listener and returns the cause of a failure; it
     * returns null when the task succeeds or is interrupted, so an instanceof assert on the result
     * fails in those cases.
     */
    static Throwable failureOf(ListenableFutureTask<TransactionResult> task) throws Exception {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        task.setListener(new ListenableFutureTask.Listener<TransactionResult>() {
            public void onSuccess(TransactionResult result) {
                latch.countDown();
            }

            public void onFailure(ExecutionException ee) {
                failure.set(ee.getCause());
                latch.countDown();
            }

            public void onInterrupted(InterruptedException ie) {
                latch.countDown();
            }
        });
        // Every callback counts the latch down, so a timeout means no callback came at all.
        assertTrue(latch.await(30, TimeUnit.SECONDS));
        return failure.get();
    }

    @Test
    public void restoreListsTheActiveAccountAndSkipsInactivePaths() throws Exception {
        node.createAccount(addressAt("m/44'/195'/0'/0/2"), TRX); // behind the unused 0/1: not reached
        TronAccount account = restoredAccount();
        List<Account> accounts = sdk.getAccountManager().getAccounts(null, CoinType.TRX, null);
        // A single account shows the funded 0/2 path was skipped.
        assertEquals(1, accounts.size());
        assertEquals(addressAt("m/44'/195'/0'/0/0"), account.getAddress());
        assertEquals("m/44'/195'/0'/0/0", account.getHdPath());
    }

    @Test
    public void transfersAndAContractCallAreBroadcastAndApplied() throws Exception {
        TronAccount account = restoredAccount();
        node.issueAsset("1000001", "Game Coin", "GC", 0, account.getAddress(), 500);
        node.deployToken(TOKEN, "TT", "Test Token", 6, account.getAddress(), BigInteger.valueOf(1000));
        TronServiceImpl service = service();

        TransactionResult trx = await(service.sendTrxTransaction(wallet, account, RECEIVER, BigInteger.valueOf(3 * TRX / 2)));
        assertNotNull(node.transaction(trx.getHash()));
        assertEquals(3 * TRX / 2, node.balance(RECEIVER));
        // The sender drops by exactly the 1.5 TRX sent, so these asserts leave no room for a fee.
        assertEquals(100 * TRX - 3 * TRX / 2, node.balance(account.getAddress()));

        // Same address, path and wallet as the restored account, but with token id 1000001, so
        // sendTokenTransaction sends that TRC10 asset.
        TronAccount trc10 = new TronAccount(account.getNetworkType(), account.getAddress(), account.getHdPath(), account.getWalletId(), null, "1000001");
        await(service.sendTokenTransaction(wallet, trc10, RECEIVER, BigInteger.valueOf(200)));
        assertEquals(BigInteger.valueOf(200), client().retrieveBalance(TronNetwork.MAINNET, RECEIVER).getTrc10().get("1000001"));

        String data = transferData(RECEIVER, 250);
        // Zero call value, no token and a 10 TRX fee limit, which the node records with the call.
        TransactionResult call = await(service.sendSmartContractTransaction(wallet, account, TOKEN, data, BigInteger.ZERO, null, null, BigInteger.valueOf(10 * TRX)));
        // The contract call must be the first call the node recorded, after the two transfers
        // above.
        TronNode.Call recorded = node.calls().get(0);
        assertEquals(call.getHash(), recorded.txId);
        assertEquals(data, recorded.data);
        assertEquals(10 * TRX, recorded.feeLimit);
        assertEquals(BigInteger.valueOf(250), node.tokenBalance(TOKEN, RECEIVER));
    }

    @Test
    public void aSendToABadAddressOrRefusedByTheAvailabilityContractFails() throws Exception {
        TronAccount account = restoredAccount();
        TronServiceImpl service = service();
        assertTrue(failureOf(service.sendTrxTransaction(wallet, account, "TNotAnAddress", BigInteger.ONE)) instanceof IllegalArgumentException);

        // Makes the node refuse sendTrxTransaction with code 10, which must come back as an
        // SdkBlockChainException whose message names the code; the receiver's zero balance shows
        // nothing was applied.
        node.refuse("sendTrxTransaction", 10);
        Throwable refused = failureOf(service.sendTrxTransaction(wallet, account, RECEIVER, BigInteger.ONE));
        assertTrue(refused instanceof SdkBlockChainException);
        assertTrue(refused.getMessage().contains("code = 10"));
        assertEquals(0, node.balance(RECEIVER));
    }

    @Test
    public void aSendTheNodeRefusesReachesOnFailure() throws Exception {
        TronAccount account = restoredAccount();
        // 10000 TRX is more than the restored account's 100 TRX, so the node refuses and its
        // message reaches onFailure as the exception message.
        Throwable refused = failureOf(service().sendTrxTransaction(wallet, account, RECEIVER, BigInteger.valueOf(10000 * TRX)));
        assertTrue(refused instanceof SdkBlockChainException);
        assertEquals("balance is not sufficient", refused.getMessage());
    }

    @Test
    public void createTransferIntentCarriesTheCall() throws Exception {
        TronAccount account = restoredAccount();
        TronService service = (TronService) CoinFactory.create(app, info);
        // Each argument must come back under the sheet's extra constants, the two BigIntegers as
        // Serializable extras, plus the node's URL as the RPC URL.
        Intent intent = service.createTransferIntent(app, wallet, account, TOKEN, "abcdef", BigInteger.valueOf(7), null, null, BigInteger.valueOf(9 * TRX));
        assertEquals(TronPaymentSheetActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(TOKEN, intent.getStringExtra(TronPaymentSheetActivity.EXTRA_TO));
        assertEquals(account.getAddress(), intent.getStringExtra(TronPaymentSheetActivity.EXTRA_FROM));
        assertEquals("abcdef", intent.getStringExtra(TronPaymentSheetActivity.EXTRA_ENCODED_FUNCTION));
        assertEquals(BigInteger.valueOf(7), intent.getSerializableExtra(TronPaymentSheetActivity.EXTRA_REQUEST_VALUE));
        assertEquals(BigInteger.valueOf(9 * TRX), intent.getSerializableExtra(TronPaymentSheetActivity.EXTRA_FEE_LIMIT));
        assertEquals(node.url(), intent.getStringExtra(TronPaymentSheetActivity.EXTRA_RPC_URL));
    }

    @Test
    public void lockedBalanceAddsTheFrozenAndEnergyFrozenAmounts() throws Exception {
        String address = addressAt("m/44'/195'/0'/0/0");
        // 10 TRX in total, of which 2 and 3 TRX are then frozen.
        node.createAccount(address, 10 * TRX);
        node.freeze(address, 2 * TRX, 3 * TRX);
        TronAccountInfo accountInfo = client().retrieveBalance(TronNetwork.MAINNET, address);
        // balance 5 TRX, locked 2 + 3 TRX, bandwidth 1500 free + 2 staked, energy 3
        assertEquals(new TronAccountInfo(true, BigInteger.valueOf(5 * TRX), BigInteger.valueOf(5 * TRX), BigInteger.valueOf(1502), BigInteger.valueOf(3), Collections.emptyMap()), accountInfo);
    }
}
