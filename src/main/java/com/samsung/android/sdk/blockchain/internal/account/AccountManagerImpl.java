/*
 * Restores a hardware wallet's Ethereum and Tron accounts by deriving public keys on the device
 * and checking each address for activity on the network, and reads stored accounts back.
 * restoreAccounts queues a task on one worker thread. The task checks the connection and runs
 * syncAccounts to match the stored wallet id with the value the device's chain service reports. It
 * then scans each HD path template registered for the coin and network, but only if the wallet
 * lists that coin. For each account index it derives addresses in order until one is unused, and
 * saves every active address to the AccountStore. Wallet ids live in the WalletInfoStore, and a
 * class-wide lock guards writes to it.
 */
package com.samsung.android.sdk.blockchain.internal.account;

import android.content.Context;

import com.samsung.android.sdk.blockchain.CoinType;
import com.samsung.android.sdk.blockchain.ListenableFutureTask;
import com.samsung.android.sdk.blockchain.account.Account;
import com.samsung.android.sdk.blockchain.account.ethereum.EthereumAccount;
import com.samsung.android.sdk.blockchain.account.tron.TronAccount;
import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import com.samsung.android.sdk.blockchain.ethereum.BlockTag;
import com.samsung.android.sdk.blockchain.exception.UnavailableBlockChainException;
import com.samsung.android.sdk.blockchain.exception.WrappedBlockChainException;
import com.samsung.android.sdk.blockchain.internal.ErrorCode;
import com.samsung.android.sdk.blockchain.internal.account.hdpath.HdPathFormatter;
import com.samsung.android.sdk.blockchain.internal.account.hdpath.NetworkPathRegistry;
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EthereumCoinService;
import com.samsung.android.sdk.blockchain.internal.di.CoinNetworkInfoHolder;
import com.samsung.android.sdk.blockchain.internal.di.CoinNetworkInfoModule;
import com.samsung.android.sdk.blockchain.internal.di.ExtensionApplicationHolder;
import com.samsung.android.sdk.blockchain.internal.hardwarewallet.ChainService;
import com.samsung.android.sdk.blockchain.internal.hardwarewallet.HardwareWalletManagerImpl;
import com.samsung.android.sdk.blockchain.internal.hardwarewallet.WalletInfoStore;
import com.samsung.android.sdk.blockchain.internal.masking.Logger;
import com.samsung.android.sdk.blockchain.internal.masking.MaskingKt;
import com.samsung.android.sdk.blockchain.network.Network;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWallet;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bouncycastle.math.ec.ECPoint;

@kotlin.Metadata
public final class AccountManagerImpl {
    /**
     * Static, so every manager in the process shares it, and the check-then-put in
     * saveWalletInfoIfAbsent cannot interleave with another caller holding the same lock.
     */
    private static final Object lock = new Object();
    private final Context context;
    private final AccountStore accountRepositoryHelper;
    private final WalletInfoStore walletInfoRepositoryHelper;
    private final HardwareWalletManagerImpl hardwareWalletManager;
    /**
     * A single worker thread, so restore tasks on one manager run one after another in submission
     * order, never in parallel.
     */
    private final ExecutorService executor;

    public AccountManagerImpl(Context context, AccountStore accountRepositoryHelper, WalletInfoStore walletInfoRepositoryHelper, HardwareWalletManagerImpl hardwareWalletManagerImpl) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(accountRepositoryHelper, "accountRepositoryHelper");
        Intrinsics.checkParameterIsNotNull(walletInfoRepositoryHelper, "walletInfoRepositoryHelper");
        Intrinsics.checkParameterIsNotNull(hardwareWalletManagerImpl, "hardwareWalletManagerImpl");
        this.context = context;
        this.accountRepositoryHelper = accountRepositoryHelper;
        this.walletInfoRepositoryHelper = walletInfoRepositoryHelper;
        this.hardwareWalletManager = hardwareWalletManagerImpl;
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * With clearPreviousAccounts, this re-registers the wallet type and empties the account store
     * before the wallet info is saved if absent. The stored wallet id is then compared with the
     * string from the chain service's getVersion future, and get() blocks until the device
     * answers. A mismatch throws UnavailableBlockChainException, which stops the restore before
     * any key is derived.
     */
    private final void syncAccounts(HardwareWallet hardwareWallet, boolean clearPreviousAccounts) throws Throwable {
        Logger.INSTANCE.debug("AccountManagerImpl", "syncAccounts() walletId: " + MaskingKt.masking(hardwareWallet.getWalletId(), 6, Integer.MAX_VALUE, '*', 10) + ", clearPreviousAccounts: " + clearPreviousAccounts);
        if (clearPreviousAccounts) {
            Logger.INSTANCE.debug("AccountManagerImpl", "clear previous accounts information");
            this.walletInfoRepositoryHelper.registerHardwareWallet(hardwareWallet.getType());
            this.accountRepositoryHelper.clear();
        }
        saveWalletInfoIfAbsent(hardwareWallet);
        String deviceWalletId = null;
        String walletId = this.walletInfoRepositoryHelper.getWalletId(hardwareWallet.getType());
        ChainService chainService = this.hardwareWalletManager.findImplementation(hardwareWallet);
        ListenableFutureTask<String> versionFuture = chainService != null ? chainService.getVersion() : null;
        if (versionFuture != null) {
            deviceWalletId = versionFuture.get();
        }
        // areEqual treats two nulls as equal, so when no chain service is found the check passes
        // only if no wallet id is stored either.
        if (!Intrinsics.areEqual(walletId, deviceWalletId)) {
            throw new UnavailableBlockChainException(ErrorCode.ACCOUNT_NO_ROOT_SEED.getMessage());
        }
    }

    private final void restoreCoinAccounts(HardwareWallet hardwareWallet, CoinNetworkInfo coinNetworkInfo) {
        // A null list from the registry means nothing is restored for this coin and network. Every
        // template found is scanned with saving turned on.
        ArrayList<RestoreAccountHdPathInformation> paths = NetworkPathRegistry.INSTANCE.getPaths(coinNetworkInfo.getCoinType(), coinNetworkInfo.getNetworkType());
        if (paths != null) {
            for (RestoreAccountHdPathInformation restoreAccountHdPathInformation : paths) {
                // A depth-5 template gets change value 0 for the path formatter; any other depth
                // passes null.
                restoreAccountsForPath(hardwareWallet, restoreAccountHdPathInformation.getHdPath(), restoreAccountHdPathInformation.getDepth() == 5 ? 0 : null, coinNetworkInfo, true);
            }
        }
    }

    // Moves on to the next account index as long as the previous one yielded at least one used address.
    private final void restoreAccountsForPath(HardwareWallet hardwareWallet, String sourceHdPath, Integer change, CoinNetworkInfo coinNetworkInfo, boolean saveAccount) {
        int i = 0;
        // Example: if account 0 has active addresses 0 and 1, the scan returns 2 and account 1 is
        // tried. If address 0 of account 1 is unused, the scan returns 0 and the loop ends. Every
        // step asks the device for keys, so the loop blocks on the hardware.
        while (restoreAccountsByCoinType(hardwareWallet, HdPathFormatter.INSTANCE.formatTwoDepthPath(sourceHdPath, i, null, null), change, coinNetworkInfo, saveAccount) != 0) {
            i++;
        }
    }

    /**
     * Null and empty ids both count as absent. An id already stored for the wallet's type is never
     * overwritten here.
     */
    private final void saveWalletInfoIfAbsent(HardwareWallet hardwareWallet) {
        synchronized (lock) {
            String storedWalletId = this.walletInfoRepositoryHelper.getWalletId(hardwareWallet.getType());
            if (storedWalletId == null || storedWalletId.length() == 0) {
                this.walletInfoRepositoryHelper.putWallet(hardwareWallet);
            }
        }
    }

    /**
     * Stateless singleton that asks a wallet's chain service for public keys and can expand a
     * secp256k1 compressed key.
     */
    @kotlin.Metadata
    public static final class PublicKeyDeriver {
        public static final PublicKeyDeriver INSTANCE = new PublicKeyDeriver();
        private static String tag = "HDPublicKey";

        private PublicKeyDeriver() {
        }

        /**
         * Decodes a 33-byte compressed point on secp256k1 and re-encodes it uncompressed. That
         * 65-byte form starts with a one-byte prefix, which is skipped, so the result is the
         * 32-byte X coordinate followed by the 32-byte Y coordinate. Bytes that are not a valid
         * curve point make decodePoint throw.
         */
        private final byte[] uncompressPublicKey(byte[] compressedKey) {
            Logger.INSTANCE.debug(tag, "uncompressCompressedPubKey() compressedKey=" + compressedKey);
            org.bouncycastle.asn1.x9.X9ECParameters curveParameters = org.bouncycastle.crypto.ec.CustomNamedCurves.getByName("secp256k1");
            ECPoint point = curveParameters.getCurve().decodePoint(compressedKey);
            byte[] uncompressedKey = new byte[64];
            System.arraycopy(point.getEncoded(false), 1, uncompressedKey, 0, 64);
            Logger.INSTANCE.debug(tag, "uncompressCompressedPubKey() result: " + uncompressedKey);
            return uncompressedKey;
        }

        /**
         * Asks the chain service for the key at one path and keeps the first 33 bytes of the
         * reply. With uncompress set, they are expanded to 64; otherwise the 33 bytes are returned
         * unchanged. Blocks until the device replies.
         */
        public final byte[] derivePublicKey(HardwareWallet hardwareWallet, HardwareWalletManagerImpl hardwareWalletManagerImpl, String hdPath, boolean uncompress) {
            try {
                byte[] extendedPublicKey;
                byte[] publicKey;
                Intrinsics.checkParameterIsNotNull(hardwareWallet, "wallet");
                Intrinsics.checkParameterIsNotNull(hardwareWalletManagerImpl, "hardwareWalletManagerImpl");
                Intrinsics.checkParameterIsNotNull(hdPath, "hdPath");
                Logger.INSTANCE.debug(tag, "derivePublicKey() hdPath=" + hdPath);
                try {
                    ChainService chainService = hardwareWalletManagerImpl.findImplementation(hardwareWallet);
                    if (chainService == null) {
                        // When no chain service matches the wallet, the caller gets a
                        // NullPointerException.
                        Intrinsics.throwNpe();
                    }
                    // Only one path is requested, so element 0 is its reply. Both get() calls
                    // block until the device answers.
                    extendedPublicKey = chainService.getPublicKeys(CollectionsKt.listOf(hdPath)).get().get(0);
                } catch (ExecutionException exception) {
                    // Unwraps the future's failure so callers see the device's own exception. The
                    // wrapper itself is rethrown only when it has no cause.
                    Throwable cause = exception.getCause();
                    if (cause == null) {
                        cause = exception;
                    }
                    throw cause;
                }
                if (uncompress) {
                    byte[] compressedKey = Arrays.copyOfRange(extendedPublicKey, 0, 33);
                    publicKey = uncompressPublicKey(compressedKey);
                } else {
                    publicKey = Arrays.copyOfRange(extendedPublicKey, 0, 33);
                }
                Logger.INSTANCE.debug(tag, "derivePublicKey() result: " + publicKey);
                return publicKey;
            } catch (Throwable throwable) {
                // Lets checked exceptions leave a method that declares none.
                throw sneakyThrow(throwable);
            }
        }
    }

    // Returns the index of the first derived address that shows no activity.
    private final int restoreAccountsByCoinType(HardwareWallet hardwareWallet, String sourceHdPath, Integer change, CoinNetworkInfo coinNetworkInfo, boolean saveAccount) {
        Logger.INSTANCE.debug("AccountManagerImpl", "restoreAccountsByCoinType() walletId: " + MaskingKt.masking(hardwareWallet.getWalletId(), 6, Integer.MAX_VALUE, '*', 10) + ",  sourceHdPath: " + sourceHdPath + ", change: " + change + ", coinNetworkInfo: " + coinNetworkInfo + ",  saveAccount: " + saveAccount);
        int i = 0;
        while (true) {
            // Builds the full path for address index i from the account path and the change value.
            String hdPath = HdPathFormatter.INSTANCE.formatThreeDepthPath(sourceHdPath, change, Integer.valueOf(i));
            // Accounts are built from the 64-byte uncompressed key.
            byte[] publicKey = PublicKeyDeriver.INSTANCE.derivePublicKey(hardwareWallet, this.hardwareWalletManager, hdPath, true);
            switch (coinNetworkInfo.getCoinType()) {
                case ETH:
                    EthereumAccount ethereumAccount = EthereumAccount.Companion.create(publicKey, coinNetworkInfo.getNetworkType(), hdPath, hardwareWallet.getWalletId());
                    // An address with a zero nonce and a zero latest balance ends the scan and is
                    // not saved. The returned index therefore equals the number of active
                    // addresses before it. Example: addresses 0 and 1 active, address 2 unused, so
                    // two accounts are saved and 2 is returned.
                    if (!hasEthereumTransaction(coinNetworkInfo, ethereumAccount)) {
                        Logger.INSTANCE.debug("AccountManagerImpl", "restoreAccountsByCoinType() addressIndex: " + i);
                        return i;
                    }
                    // With saveAccount false, the scan only counts active addresses.
                    if (saveAccount) {
                        this.accountRepositoryHelper.addAccount(ethereumAccount);
                    }
                    break;
                case TRX:
                    TronAccount tronAccount = TronAccount.Companion.create(publicKey, coinNetworkInfo.getNetworkType(), hdPath, hardwareWallet.getWalletId());
                    // Tron activity is taken from the first component of the balance lookup.
                    if (!isActiveTronAccount(coinNetworkInfo, tronAccount)) {
                        Logger.INSTANCE.debug("AccountManagerImpl", "restoreAccountsByCoinType() addressIndex: " + i);
                        return i;
                    }
                    if (saveAccount) {
                        this.accountRepositoryHelper.addAccount(tronAccount);
                    }
                    break;
                default:
                    continue;
            }
            i++;
        }
    }

    private final boolean isActiveTronAccount(CoinNetworkInfo coinNetworkInfo, TronAccount tronAccount) {
        Logger.INSTANCE.debug("AccountManagerImpl", "isActiveTronAccount() coinNetworkInfo:" + coinNetworkInfo + ", account: " + tronAccount);
        return ExtensionApplicationHolder.Companion.getComponent(this.context).createTron(new CoinNetworkInfoModule(coinNetworkInfo)).getTronClient().retrieveBalance(coinNetworkInfo.getNetworkType(), tronAccount.getAddress()).component1();
    }

    private final boolean hasEthereumTransaction(CoinNetworkInfo coinNetworkInfo, EthereumAccount ethereumAccount) {
        Logger.INSTANCE.debug("AccountManagerImpl", "hasTransactionEthereumAccount() coinNetworkInfo:" + coinNetworkInfo + ", account: " + ethereumAccount);
        // A new Ethereum component is built from the coin network info on every check.
        EthereumCoinService ethereumCoinService = ExtensionApplicationHolder.Companion.getComponent(this.context).createEthereum(new CoinNetworkInfoHolder(coinNetworkInfo)).getEthereumCoinService();
        boolean hasTransaction = false;
        // The balance is fetched only when the nonce is zero, because || stops at the first true.
        // A sent transaction or held funds each mark the address as used.
        if (ethereumCoinService.getNonce(ethereumAccount).compareTo(BigInteger.ZERO) > 0 || ethereumCoinService.retrieveBalance(ethereumAccount, BlockTag.LATEST).compareTo(BigInteger.ZERO) > 0) {
            hasTransaction = true;
        }
        Logger.INSTANCE.debug("AccountManagerImpl", "hasTransactionEthereumAccount() result: " + hasTransaction);
        return hasTransaction;
    }

    /**
     * Returns at once with a future that the worker thread completes. A disconnected wallet, or a
     * failure inside syncAccounts, fails the future. Errors during the coin scan are only logged
     * and yield false. True is also returned when the wallet does not list the coin, and in that
     * case nothing is scanned. Setting reset clears stored accounts first.
     */
    public final ListenableFutureTask<Boolean> restoreAccounts(final HardwareWallet hardwareWallet, final CoinNetworkInfo coinNetworkInfo, final boolean reset) {
        Intrinsics.checkParameterIsNotNull(hardwareWallet, "wallet");
        Intrinsics.checkParameterIsNotNull(coinNetworkInfo, "restoreTarget");
        Logger.INSTANCE.info("AccountManagerImpl", "restoreAccounts() walletId: " + MaskingKt.masking(hardwareWallet.getWalletId(), 6, Integer.MAX_VALUE, '*', 10) + ", restoreTarget: " + coinNetworkInfo + ", reset: " + reset);
        ListenableFutureTask<Boolean> listenableFutureTask = new ListenableFutureTask<>(new Callable<Boolean>() {
            @Override
            public final Boolean call() {
                try {
                    CoinType next;
                    boolean result = false;
                    if (!hardwareWallet.isConnected()) {
                        throw new WrappedBlockChainException(ErrorCode.HARDWARE_WALLET_NOT_CONNECTED.getMessage());
                    }
                    syncAccounts(hardwareWallet, reset);
                    try {
                        List<CoinType> supportedCoins = hardwareWallet.getSupportedCoins();
                        // Linear search of the wallet's supported coins for the requested type;
                        // next is left null when the type is absent.
                        Iterator<CoinType> it = supportedCoins.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                next = it.next();
                                if (next == coinNetworkInfo.getCoinType()) {
                                    break;
                                }
                            } else {
                                next = null;
                                break;
                            }
                        }
                        if (next != null) {
                            AccountManagerImpl.this.restoreCoinAccounts(hardwareWallet, coinNetworkInfo);
                        }
                        result = true;
                    } catch (Throwable throwable) {
                        Logger.INSTANCE.error("AccountManagerImpl", throwable);
                    }
                    Logger.INSTANCE.info("AccountManagerImpl", "restoreAccounts() result: " + result);
                    return Boolean.valueOf(result);
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            }
        });
        // The task runs after any restore queued earlier on this manager.
        this.executor.execute(listenableFutureTask);
        return listenableFutureTask;
    }

    /**
     * Reads from the account store on the calling thread and passes null as the last filter. A
     * null wallet id is logged as null rather than masked.
     */
    public final List<Account> getAccounts(String walletId, CoinType coinType, Network network) {
        Logger.INSTANCE.info("AccountManagerImpl", "getAccounts() walletId: " + (walletId != null ? MaskingKt.masking(walletId, 6, Integer.MAX_VALUE, '*', 10) : null) + ", coinType: " + coinType + ", networkType: " + network);
        List<Account> accounts = this.accountRepositoryHelper.getAccounts(walletId, coinType, network, null);
        Logger.INSTANCE.info("AccountManagerImpl", "getAccounts() result: " + accounts);
        return accounts;
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds no members; the marker constructor only chains to the private one.
     */
    @kotlin.Metadata
    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);
}
