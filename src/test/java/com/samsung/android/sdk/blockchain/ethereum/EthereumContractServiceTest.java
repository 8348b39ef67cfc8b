/*
 * Integration tests of the Ethereum contract service and account restore, run against a local
 * ganache node with the keystore-backed SAMSUNG wallet. setUp gives each test an initialized SDK
 * and a connected wallet. fundedAccount pays ether from ganache's rich account to the keystore's
 * first address and restores it as an SDK account. send builds a service through CoinFactory, and
 * listen turns the task's listener callbacks into one value, which the tests check against the
 * node's nonces and mined transactions. The last test wires the service by hand through the
 * generated dependency-injection factories.
 */
package com.samsung.android.sdk.blockchain.ethereum;

import static com.samsung.android.sdk.blockchain.SdkTestEnvironment.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.samsung.android.sdk.blockchain.CoinType;
import com.samsung.android.sdk.blockchain.ListenableFutureTask;
import com.samsung.android.sdk.blockchain.SBlockchain;
import com.samsung.android.sdk.blockchain.SdkTestEnvironment;
import com.samsung.android.sdk.blockchain.account.Account;
import com.samsung.android.sdk.blockchain.account.ethereum.EthereumAccount;
import com.samsung.android.sdk.blockchain.coin.CoinFactory;
import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import com.samsung.android.sdk.blockchain.coin.TransactionResult;
import com.samsung.android.sdk.blockchain.exception.StateBlockChainException;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWallet;
import com.samsung.android.sdk.blockchain.hardwarewallet.WalletType;
import com.samsung.android.sdk.blockchain.internal.ErrorCode;
import com.samsung.android.sdk.blockchain.internal.account.AccountManagerImpl;
import com.samsung.android.sdk.blockchain.internal.di.AvailabilityManagerFactory;
import com.samsung.android.sdk.blockchain.internal.di.EthereumAvailabilityManagerFactory;
import com.samsung.android.sdk.blockchain.internal.di.BlockchainModule;
import com.samsung.android.sdk.blockchain.internal.di.BlockchainServiceModule;
import com.samsung.android.sdk.blockchain.internal.di.CoinNetworkFactory;
import com.samsung.android.sdk.blockchain.internal.di.CoinNetworkInfoFactory;
import com.samsung.android.sdk.blockchain.internal.di.CoinNetworkInfoHolder;
import com.samsung.android.sdk.blockchain.internal.di.EthereumRpcClientFactory;
import com.samsung.android.sdk.blockchain.internal.di.EthereumFactory;
import com.samsung.android.sdk.blockchain.internal.di.EthereumRemoteClientFactory;
import com.samsung.android.sdk.blockchain.internal.di.EthereumServiceFactory;
import com.samsung.android.sdk.blockchain.internal.di.TronRemoteClientFactory;
import com.samsung.android.sdk.blockchain.internal.di.TronServiceFactory;
import com.samsung.android.sdk.blockchain.internal.hardwarewallet.HardwareWalletManagerImpl;
import com.samsung.android.sdk.blockchain.network.EthereumNetwork;
import com.samsung.android.sdk.blockchain.network.TronNetwork;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

@RunWith(RobolectricTestRunner.class)
public class EthereumContractServiceTest {
    /**
     * Call data sent as the input of each contract transaction: a four-byte prefix followed by one
     * 32-byte word holding 1. The mined input must equal it exactly.
     */
    private static final String DATA = "0xa9059cbb0000000000000000000000000000000000000000000000000000000000000001";
    /**
     * A 2 gwei gas price with a 100000 gas limit; the mined transaction must report the same
     * price.
     */
    private static final BigInteger GAS_PRICE = BigInteger.valueOf(2_000_000_000L);
    private static final BigInteger GAS_LIMIT = BigInteger.valueOf(100_000);

    private final CoinNetworkInfo info = Ganache.MAINNET;
    private Application app;
    private SBlockchain sdk;
    private HardwareWallet wallet;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        sdk = SdkTestEnvironment.initializedSdk(app);
        wallet = await(sdk.getWalletManager().getWallet(WalletType.SAMSUNG, true));
    }

    /**
     * Funds the wallet's first address with the given wei and returns it as the SDK restored it,
     * so the account belongs to this wallet.
     */
    private EthereumAccount fundedAccount(BigInteger wei) throws Exception {
        return (EthereumAccount) Ganache.fundedAccount(app, sdk, wallet, wei);
    }

    /** What the task's listener hears: the result or the ExecutionException. */
    private static Object listen(ListenableFutureTask<TransactionResult> task) throws Exception {
        // Completed by whichever callback fires (the result, the ExecutionException or the
        // InterruptedException), so one blocking get covers all three.
        CompletableFuture<Object> heard = new CompletableFuture<>();
        task.setListener(new ListenableFutureTask.Listener<TransactionResult>() {
            @Override
            public void onSuccess(TransactionResult result) {
                heard.complete(result);
            }

            @Override
            public void onFailure(ExecutionException ee) {
                heard.complete(ee);
            }

            @Override
            public void onInterrupted(InterruptedException ie) {
                heard.complete(ie);
            }
        });
        // Waits at most 30 seconds; if no callback fires, get throws TimeoutException and the test
        // fails.
        return heard.get(30, TimeUnit.SECONDS);
    }

    private Object send(CoinNetworkInfo serviceInfo, EthereumAccount from, BigInteger value) throws Exception {
        // CoinFactory chooses the service from the network info, and the cast assumes the created
        // coin is an EthereumContractService.
        EthereumContractService service = (EthereumContractService) CoinFactory.create(app, serviceInfo);
        return listen(service.createContractTransaction(wallet, from, Ganache.OTHER, GAS_PRICE, GAS_LIMIT, DATA, value, null));
    }

    @Test
    public void restoreFindsTheFundedFirstAccountAndSkipsUnusedPaths() throws Exception {
        // Before any funding, restore lists no accounts for the wallet.
        assertTrue(Ganache.restore(sdk, wallet).isEmpty());

        Ganache.fund(Ganache.address(app, Ganache.PATH), Ganache.ETHER);
        // After the first path is funded, exactly one account is restored, carrying that path's
        // address, the path itself and the wallet's id.
        List<Account> accounts = Ganache.restore(sdk, wallet);
        assertEquals(1, accounts.size());
        assertEquals(Ganache.address(app, Ganache.PATH), accounts.get(0).getAddress());
        assertEquals(Ganache.PATH, accounts.get(0).getHdPath());
        assertEquals(wallet.getWalletId(), accounts.get(0).getWalletId());
    }

    @Test
    public void contractTransactionWithDataAndValueIsMinedFromTheAccount() throws Exception {
        EthereumAccount account = fundedAccount(Ganache.ETHER);
        BigInteger value = BigInteger.valueOf(12345);

        TransactionResult result = (TransactionResult) send(info, account, value);

        org.web3j.protocol.core.methods.response.Transaction mined = Ganache.transaction(result.getHash());
        assertEquals(account.getAddress(), mined.getFrom());
        assertEquals(Ganache.OTHER, mined.getTo());
        assertEquals(value, mined.getValue());
        assertEquals(DATA, mined.getInput());
        assertEquals(GAS_PRICE, mined.getGasPrice());
        // The account sent exactly one transaction, so its nonce on the node is 1.
        assertEquals(BigInteger.ONE, Ganache.nonce(account.getAddress()));
    }

    @Test
    public void sendBeyondTheBalanceReachesOnFailure() throws Exception {
        // Funds 0.001 ether and then tries to send 1 ether, so the send fails and onFailure hears
        // an ExecutionException with this message as its cause.
        EthereumAccount account = fundedAccount(Ganache.ETHER.divide(BigInteger.valueOf(1000)));

        ExecutionException heard = (ExecutionException) send(info, account, Ganache.ETHER);
        assertEquals("insufficient funds for gas * price + value", heard.getCause().getMessage());
        // Nonce 0 shows nothing was mined from the account.
        assertEquals(BigInteger.ZERO, Ganache.nonce(account.getAddress()));
    }

    @Test
    public void sendOnAnUnsupportedNetworkReachesOnFailure() throws Exception {
        EthereumAccount mainnet = fundedAccount(Ganache.ETHER);
        // Same address and path, but on TRON's SHASTA network, which is paired below with an ETH
        // coin type.
        EthereumAccount shasta = new EthereumAccount(TronNetwork.SHASTA, mainnet.getAddress(), Ganache.PATH, wallet.getWalletId(), null);

        // An ETH coin type with a TRON network is rejected as NOT_SUPPORTED inside a
        // StateBlockChainException.
        Object heard = send(new CoinNetworkInfo(CoinType.ETH, TronNetwork.SHASTA, Ganache.URL), shasta, BigInteger.ONE);

        assertTrue(((ExecutionException) heard).getCause() instanceof StateBlockChainException);
        assertEquals(ErrorCode.NOT_SUPPORTED.getMessage(), ((ExecutionException) heard).getCause().getMessage());
    }

    @Test
    public void accountWhoseAddressIsNotTheWalletsKeyAtItsPathIsNotSentFrom() throws Exception {
        EthereumAccount funded = fundedAccount(Ganache.ETHER);
        // Claims the wallet's key path but carries a different address, so the SDK must refuse to
        // send with the key at that path.
        EthereumAccount other = new EthereumAccount(EthereumNetwork.MAINNET, Ganache.OTHER, Ganache.PATH, wallet.getWalletId(), null);

        ExecutionException heard = (ExecutionException) send(info, other, BigInteger.ONE);

        assertEquals(ErrorCode.ACCOUNT_HARDWARE_WALLET_NOT_MATCH.getMessage(), heard.getCause().getMessage());
        // The wallet's real address still has nonce 0, so nothing was sent with its key.
        assertEquals(BigInteger.ZERO, Ganache.nonce(funded.getAddress()));
    }

    /**
     * Reads the private field named impl declared on the wrapper's own class. getDeclaredField
     * does not search superclasses, so it throws NoSuchFieldException when the field is not
     * declared there.
     */
    private static Object impl(Object wrapper) throws Exception {
        Field impl = wrapper.getClass().getDeclaredField("impl");
        impl.setAccessible(true);
        return impl.get(wrapper);
    }

    @Test
    public void servicesFromTheDaggerFactoriesWork() throws Exception {
        EthereumAccount account = fundedAccount(Ganache.ETHER);
        // Providers that hand back the same objects the initialized SDK uses, so the hand-built
        // service shares its account and wallet managers.
        Provider<Context> context = () -> app;
        AccountManagerImpl accountManager = (AccountManagerImpl) impl(sdk.getAccountManager());
        HardwareWalletManagerImpl walletManager = (HardwareWalletManagerImpl) impl(sdk.getWalletManager());
        Provider<AccountManagerImpl> accounts = () -> accountManager;
        Provider<HardwareWalletManagerImpl> wallets = () -> walletManager;
        BlockchainServiceModule module = new BlockchainServiceModule();
        CoinNetworkInfoFactory infoFactory = new CoinNetworkInfoFactory(new CoinNetworkInfoHolder(info));
        // Builds the graph bottom-up: the network info, then the RPC client and the remote client,
        // then the Ethereum implementation with its availability manager, and finally the service.
        EthereumRemoteClientFactory client = new EthereumRemoteClientFactory(module, context, new EthereumRpcClientFactory(module, infoFactory));
        EthereumFactory impl = new EthereumFactory(module, context, infoFactory, accounts, wallets, client, new EthereumAvailabilityManagerFactory(module, client));
        EthereumContractService service = new EthereumServiceFactory(module, infoFactory, impl).get();

        TransactionResult result = (TransactionResult) listen(service.createContractTransaction(wallet, account, Ganache.OTHER, GAS_PRICE, GAS_LIMIT, DATA, BigInteger.ONE, null));
        // A mined transaction from the funded account shows that the hand-wired service works end
        // to end against the node.
        assertEquals(account.getAddress(), Ganache.transaction(result.getHash()).getFrom());

        BlockchainModule tronModule = new BlockchainModule();
        // A TRON network info pointing at port 1 on localhost; the test only asserts that the
        // factory returns a non-null object.
        Provider<CoinNetworkInfo> tronInfo = () -> new CoinNetworkInfo(CoinType.TRX, TronNetwork.SHASTA, "http://127.0.0.1:1");
        TronRemoteClientFactory tronClient = TronRemoteClientFactory.create(tronModule, tronInfo);
        TronServiceFactory tronImpl = TronServiceFactory.create(tronModule, context, tronInfo, accounts, tronClient, AvailabilityManagerFactory.create(tronModule, tronClient));
        assertNotNull(new CoinNetworkFactory(tronModule, tronInfo, tronImpl).get());
    }
}
