/*
 * Robolectric tests of SBlockchain initialization, the SAMSUNG hardware wallet and the listener of
 * ListenableFutureTask. Each test starts from a freshly reset SDK component. It then either sets
 * up developer mode by hand or takes a fully initialized SDK from SdkTestEnvironment, and drives
 * the wallet manager through await, which blocks up to 30 seconds on a task. Failures of the
 * asynchronous calls surface as an ExecutionException whose cause carries the SDK's error type and
 * message.
 */
package com.samsung.android.sdk.blockchain;

import static com.samsung.android.sdk.blockchain.SdkTestEnvironment.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.samsung.android.coldwalletservice.ColdWalletKeystore;
import com.samsung.android.sdk.blockchain.account.ethereum.EthereumAccount;
import com.samsung.android.sdk.blockchain.exception.ErrorMessageBlockChainException;
import com.samsung.android.sdk.blockchain.exception.UnavailableBlockChainException;
import com.samsung.android.sdk.blockchain.exception.WrappedBlockChainException;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWallet;
import com.samsung.android.sdk.blockchain.hardwarewallet.WalletType;
import com.samsung.android.sdk.blockchain.internal.ErrorCode;
import com.samsung.android.sdk.blockchain.internal.di.ExtensionApplicationHolder;
import com.samsung.android.sdk.blockchain.network.EthereumNetwork;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SBlockchainTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Resetting here makes the process-wide component be rebuilt with this test's application,
        // so accounts or wallets from an earlier test cannot leak in.
        SdkTestEnvironment.resetComponent();
    }

    @Test
    public void initializeInDeveloperModeGivesAnEmptyAccountList() throws Exception {
        SdkTestEnvironment.developerMode(app);
        SBlockchain sBlockchain = new SBlockchain();
        sBlockchain.initialize(app);
        // All three filters are null; with a fresh component and no stored accounts the list must
        // be empty.
        assertTrue(sBlockchain.getAccountManager().getAccounts(null, null, null).isEmpty());
    }

    @Test
    public void initializeWithoutDeveloperModeFailsOnTheCertificateCheck() {
        try {
            // No developer-mode file is written and no cold-wallet package is installed, so
            // initialize is expected to throw with code 1.
            new SBlockchain().initialize(app);
            fail();
        } catch (ErrorMessageBlockChainException e) {
            assertEquals(1, e.getCode());
        }
    }

    @Test
    public void samsungWalletConnectsWithTheKeystoreId() throws Exception {
        SBlockchain sBlockchain = SdkTestEnvironment.initializedSdk(app);
        HardwareWallet wallet = await(sBlockchain.getWalletManager().getWallet(WalletType.SAMSUNG, true));
        assertTrue(wallet.isConnected());
        // The connected wallet's id must be the seed id the keystore reports for this application.
        assertEquals(ColdWalletKeystore.open(app).getSeedId(), wallet.getWalletId());
        assertEquals(wallet, sBlockchain.getWalletManager().getConnectedWallet());
    }

    @Test
    public void samsungWalletWithoutTheColdWalletServiceFails() throws Exception {
        // Developer mode lets initialization pass, but unlike initializedSdk the cold-wallet
        // service package is never installed here.
        SdkTestEnvironment.developerMode(app);
        SBlockchain sBlockchain = new SBlockchain();
        sBlockchain.initialize(app);
        try {
            await(sBlockchain.getWalletManager().getWallet(WalletType.SAMSUNG, true));
            fail();
        } catch (ExecutionException e) {
            // The failure arrives through the task, so the SDK's error is the cause of the
            // ExecutionException, not the exception itself.
            assertTrue(e.getCause() instanceof WrappedBlockChainException);
            assertEquals(ErrorCode.HARDWARE_WALLET_NO_CONNECTED_DEVICES.getMessage(), e.getCause().getMessage());
        }
    }

    @Test
    public void changedSeedIsRefusedUnlessTheNewIdMayBeStored() throws Exception {
        SBlockchain sBlockchain = SdkTestEnvironment.initializedSdk(app);
        String oldId = await(sBlockchain.getWalletManager().getWallet(WalletType.SAMSUNG, true)).getWalletId();
        // Adds an account under the current wallet id straight into the component's store,
        // bypassing restore, so the test controls exactly what is stored.
        ExtensionApplicationHolder.Companion.getComponent(app).getAccountStore()
                .addAccount(new EthereumAccount(EthereumNetwork.MAINNET, "0x7e5f4552091a69125d5dfcb7b8c2659029395bdf", "m/44'/60'/0'/0/0", oldId, null));
        assertEquals(1, sBlockchain.getAccountManager().getAccounts(null, null, null).size());

        // Gives the keystore a new seed, so the seed id no longer matches the id the account was
        // stored under.
        ColdWalletKeystore.resetSeed(app);
        try {
            // With false the changed seed is refused: the task fails with ACCOUNT_NO_ROOT_SEED
            // and, as the check after the catch shows, the old account stays stored.
            await(sBlockchain.getWalletManager().getWallet(WalletType.SAMSUNG, false));
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof UnavailableBlockChainException);
            assertEquals(ErrorCode.ACCOUNT_NO_ROOT_SEED.getMessage(), e.getCause().getMessage());
        }
        assertEquals(1, sBlockchain.getAccountManager().getAccounts(null, null, null).size());

        // With true the new seed is taken: the wallet id becomes the new seed id, and the account
        // stored under the old id is no longer listed.
        HardwareWallet wallet = await(sBlockchain.getWalletManager().getWallet(WalletType.SAMSUNG, true));
        assertNotEquals(oldId, wallet.getWalletId());
        assertEquals(ColdWalletKeystore.open(app).getSeedId(), wallet.getWalletId());
        assertTrue(sBlockchain.getAccountManager().getAccounts(null, null, null).isEmpty());
        // the new id is the stored one now
        assertEquals(wallet.getWalletId(), await(sBlockchain.getWalletManager().getWallet(WalletType.SAMSUNG, false)).getWalletId());
    }

    @Test
    public void storedAccountsLoadAgainUnderATurkishLocale() throws Exception {
        SBlockchain sBlockchain = SdkTestEnvironment.initializedSdk(app);
        ExtensionApplicationHolder.Companion.getComponent(app).getAccountStore()
                .addAccount(new EthereumAccount(EthereumNetwork.MAINNET, "0x7e5f4552091a69125d5dfcb7b8c2659029395bdf", "m/44'/60'/0'/0/0", "wallet", null));
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            // Initializes a second SDK over the same application and store, so the account written
            // above is read back under the Turkish default.
            sBlockchain = SdkTestEnvironment.initializedSdk(app);
            assertEquals(1, sBlockchain.getAccountManager().getAccounts(null, null, null).size());
        } finally {
            // Restores the JVM-wide default so later tests run under the locale they started with.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aCancelledTaskTellsItsListener() throws Exception {
        // The callable is never run, because the task is cancelled before anything executes it.
        ListenableFutureTask<String> task = new ListenableFutureTask<>(() -> "never run");
        CompletableFuture<ExecutionException> heard = new CompletableFuture<>();
        task.setListener(new ListenableFutureTask.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                // A success would be wrong here, so this fails the future and heard.get below
                // throws instead of returning.
                heard.completeExceptionally(new AssertionError(result));
            }

            @Override
            public void onFailure(ExecutionException ee) {
                heard.complete(ee);
            }

            @Override
            public void onInterrupted(InterruptedException ie) {
                heard.completeExceptionally(ie);
            }
        });

        // Cancelling a task that has not started returns true and, as asserted next, reaches
        // onFailure within five seconds with a CancellationException as the cause.
        assertTrue(task.cancel(true));
        assertTrue(heard.get(5, TimeUnit.SECONDS).getCause() instanceof CancellationException);
    }
}
