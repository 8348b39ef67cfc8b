/*
 * Wires the application-wide object graph with Dagger. The Builder requires a ContextModule and
 * fills in defaults for the other modules. initialize() then chains providers from the context
 * through shared preferences, the stores, the keystore and the ledger transports, up to the
 * hardware wallet and account managers. Most of these are wrapped in DoubleCheck, so each is built
 * once per component and shared. The inject methods set fields on SBlockchainImpl,
 * EthereumRemoteClientImpl and TronServiceImpl from those providers. createEthereum and createTron
 * return per-network subcomponents that reuse the outer providers for context, accounts and
 * hardware wallets, and the Tron one can also create a payment sheet injector.
 */
package com.samsung.android.sdk.blockchain.internal.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.samsung.android.sdk.blockchain.account.AccountManager;
import com.samsung.android.sdk.blockchain.account.AccountManagerProvider;
import com.samsung.android.sdk.blockchain.ethereum.EthereumContractService;
import com.samsung.android.sdk.blockchain.tron.TronService;
import com.samsung.android.sdk.blockchain.internal.AvailabilityManager;
import com.samsung.android.sdk.blockchain.internal.SBlockchainImpl;
import com.samsung.android.sdk.blockchain.internal.SBlockchainInjector;
import com.samsung.android.sdk.blockchain.internal.account.AccountManagerImpl;
import com.samsung.android.sdk.blockchain.internal.account.AccountManagerImplFactory;
import com.samsung.android.sdk.blockchain.internal.account.AccountRepositoryHelperFactory;
import com.samsung.android.sdk.blockchain.internal.account.AccountStore;
import com.samsung.android.sdk.blockchain.internal.certificate.AvailabilityCheckFactory;
import com.samsung.android.sdk.blockchain.internal.certificate.AvailabilityCheck;
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EthereumCoinService;
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EthereumRemoteClientImpl;
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EthereumRemoteClientInjector;
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EthereumRpcClient;
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EthereumServiceImpl;
import com.samsung.android.sdk.blockchain.internal.coin.tron.TronCoinService;
import com.samsung.android.sdk.blockchain.internal.coin.tron.TronRequestFieldSetters;
import com.samsung.android.sdk.blockchain.internal.coin.tron.TronServiceImpl;
import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.TronPaymentSheetActivity;
import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.TronPaymentSheetArguments;
import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.TronPaymentSheetFieldSetters;
import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.inject.PaymentSheetArgumentsFactory;
import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.inject.PaymentSheetInjector;
import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.inject.PaymentSheetModule;
import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.inject.PaymentSheetPresenterFactory;
import com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.presenter.TronPaymentSheetPresenter;
import com.samsung.android.sdk.blockchain.internal.hardwarewallet.HardwareWalletManagerImplFactory;
import com.samsung.android.sdk.blockchain.internal.hardwarewallet.HardwareWalletManagerImpl;
import com.samsung.android.sdk.blockchain.internal.wallet.keystore.SamsungKeystoreImpl;
import com.samsung.android.sdk.blockchain.internal.hardwarewallet.WalletInfoStore;
import com.samsung.android.sdk.blockchain.internal.hardwarewallet.WalletInfoStoreFactory;
import com.samsung.android.sdk.blockchain.internal.wallet.keystore.SamsungKeystoreImpl_Factory;
import com.samsung.android.sdk.blockchain.internal.ledger.LedgerBleImplFactory;
import com.samsung.android.sdk.blockchain.internal.ledger.LedgerUsbImplFactory;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWalletManager;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWalletManagerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerBlockchainComponent implements ExtensionApplicationComponent {
  /**
   * This provider is cached, and every other provider that needs a Context reads through it.
   */
  private Provider<Context> contextProvider;

  /**
   * This factory is not wrapped in DoubleCheck, so this component does not cache the BLE ledger
   * object; it is only passed to the hardware wallet manager factory.
   */
  private LedgerBleImplFactory ledgerBleImplProvider;

  private Provider<AccountManagerImpl> accountManagerImplProvider;

  private Provider<AvailabilityCheck> availabilityCheckProvider;

  private Provider<HardwareWalletManagerImpl> hardwareWalletManagerProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<AccountStore> accountStoreProvider;

  private LedgerUsbImplFactory ledgerUsbImplProvider;

  /**
   * The keystore factory is left uncached here and is only consumed by the hardware wallet manager
   * factory, whose result is cached.
   */
  private SamsungKeystoreImpl_Factory samsungKeystoreProvider;

  /**
   * A plain factory over the cached hardware wallet manager provider, passed on to the Tron
   * payment sheet presenter factory.
   */
  private HardwareWalletManagerFactory hardwareWalletManagerFactory;

  private Provider<AccountManager> accountManagerProvider;

  private Provider<WalletInfoStore> walletInfoStoreProvider;

  /**
   * Built from the context module and cached; only the payment sheet presenter factory receives
   * it.
   */
  private Provider<DisposableManager> disposableManagerProvider;

  /**
   * The constructor is private, so instances come only from Builder.build(), which has already
   * filled in the default modules.
   */
  private DaggerBlockchainComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters here because each provider is passed as an argument to later ones,
   * and moving a line above a provider it reads would hand the factory a field that is still null.
   * For example, sharedPreferencesProvider must come after contextProvider.
   * hardwareWalletManagerProvider must come after the keystore, both ledger, account store and
   * wallet info providers.
   */
  private void initialize(final Builder builder) {
    this.contextProvider = DoubleCheck.provider(ContextFactory.createFactory(builder.contextModule));
    this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.createFactory(builder.sharedPreferencesModule, this.contextProvider));
    this.accountStoreProvider = DoubleCheck.provider(AccountRepositoryHelperFactory.create(this.sharedPreferencesProvider));
    this.samsungKeystoreProvider = SamsungKeystoreImpl_Factory.create(this.contextProvider);
    // The availability check does not use the context and comes from the adapter module, which the
    // builder always fills with a default.
    this.availabilityCheckProvider = DoubleCheck.provider(ClientCertificateHandlerFactory.createFactory(builder.adapterModule, AvailabilityCheckFactory.create()));
    this.walletInfoStoreProvider = DoubleCheck.provider(WalletInfoStoreFactory.create(this.sharedPreferencesProvider));
    this.ledgerUsbImplProvider = LedgerUsbImplFactory.create(this.contextProvider, this.sharedPreferencesProvider);
    this.ledgerBleImplProvider = LedgerBleImplFactory.create(this.contextProvider, this.sharedPreferencesProvider);
    // DoubleCheck makes this the single hardware wallet manager impl of the component. The
    // Ethereum and Tron injections, the Ethereum subcomponent and the payment sheet factory all
    // read it through this one provider.
    this.hardwareWalletManagerProvider = DoubleCheck.provider(HardwareWalletManagerImplFactory.create(this.contextProvider, this.samsungKeystoreProvider, this.ledgerUsbImplProvider, this.ledgerBleImplProvider, this.accountStoreProvider, this.walletInfoStoreProvider));
    this.accountManagerImplProvider = DoubleCheck.provider(AccountManagerImplFactory.create(this.contextProvider, this.accountStoreProvider, this.walletInfoStoreProvider, this.hardwareWalletManagerProvider));
    // The public AccountManager is derived from the cached impl and is cached itself, so there is
    // one wrapper per component.
    this.accountManagerProvider = DoubleCheck.provider(AccountManagerProvider.of(this.accountManagerImplProvider));
    this.hardwareWalletManagerFactory = HardwareWalletManagerFactory.create(this.hardwareWalletManagerProvider);
    // Cached, so every payment sheet presenter factory created from this component receives the
    // same provider.
    this.disposableManagerProvider = DoubleCheck.provider(CoreFactory.createFactory(builder.contextModule));
  }

  @CanIgnoreReturnValue
  private SBlockchainImpl injectBlockchain(SBlockchainImpl instance) {
    SBlockchainInjector.setClientCertificateHandler(instance, availabilityCheckProvider.get());
    SBlockchainInjector.setAccountManager(instance, accountManagerProvider.get());
    SBlockchainInjector.setHardwareWalletManager(instance, createHardwareWalletManager());
    return instance;
  }

  @CanIgnoreReturnValue
  private EthereumRemoteClientImpl injectEthereumService(EthereumRemoteClientImpl instance) {
    // Only the hardware wallet manager impl is set here, because the Context and the RPC client
    // reach the remote client through its constructor in BlockchainServiceModule.
    EthereumRemoteClientInjector.setHardwareWalletManagerImpl(instance, hardwareWalletManagerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private TronServiceImpl injectTronService(TronServiceImpl instance) {
    // Both values come from cached providers, so every injected Tron service shares the same
    // hardware wallet manager impl and the same account store.
    TronRequestFieldSetters.setTokenInfo(instance, hardwareWalletManagerProvider.get());
    TronRequestFieldSetters.setNetworkConfig(instance, accountStoreProvider.get());
    return instance;
  }

  private HardwareWalletManager createHardwareWalletManager() {
    // Each call wraps the cached impl in a new public HardwareWalletManager, so two calls give two
    // wrappers over one impl.
    return new HardwareWalletManager(hardwareWalletManagerProvider.get());
  }

  @Override
  public AccountStore getAccountStore() {
    // Returns the component-wide account store, which is built from shared preferences on the
    // first call and reused afterward.
    return accountStoreProvider.get();
  }

  @Override
  public EthereumComponent createEthereum(final CoinNetworkInfoHolder coinNetworkInfoHolder) {
    // Each call builds a new Ethereum subcomponent, and nothing is kept between calls, so two
    // holders give two independent graphs over the same outer cached objects.
    return new EthereumComponentImpl(coinNetworkInfoHolder);
  }

  @Override
  public TronComponent createTron(final CoinNetworkInfoModule coinNetworkInfoModule) {
    // Each call builds a new Tron subcomponent with its own module and its own providers.
    return new TronComponentImpl(coinNetworkInfoModule);
  }

  @Override
  public void inject(SBlockchainImpl sBlockchain) {
    injectBlockchain(sBlockchain);
  }

  @Override
  public void injectEthereum(EthereumRemoteClientImpl service) {
    injectEthereumService(service);
  }

  @Override
  public void injectTron(TronServiceImpl service) {
    injectTronService(service);
  }

  /**
   * Collects the modules before construction. Only the context module can be set from outside; the
   * other two always take their defaults in build().
   */
  public static final class Builder {
    private ContextModule contextModule;

    private SharedPreferencesModule sharedPreferencesModule;

    private AdapterModule adapterModule;

    private Builder() {
    }

    public ExtensionApplicationComponent build() {
      // Throws IllegalStateException if contextModule(...) was never called, since the context
      // backs most of the providers.
      Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
      if (sharedPreferencesModule == null) {
        this.sharedPreferencesModule = new SharedPreferencesModule();
      }
      if (adapterModule == null) {
        this.adapterModule = new AdapterModule();
      }
      return new DaggerBlockchainComponent(this);
    }

    public Builder contextModule(ContextModule contextModule) {
      // Rejects null at once rather than at build time.
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }
  }

  /**
   * Tron subcomponent for one network module, with its own BlockchainModule per instance. The
   * providers built in initialize feed the payment sheet presenter. getTronService and
   * getTronClient call the static provide methods directly instead of going through those
   * providers.
   */
  private final class TronComponentImpl implements TronComponent {
    private CoinNetworkInfoModuleFactory coinNetworkInfoProvider;

    private BlockchainModule blockchainModule;

    private CoinNetworkInfoModule coinNetworkInfoModule;

    private TronRemoteClientFactory tronRemoteClientProvider;

    private AvailabilityManagerFactory availabilityManagerProvider;

    private TronServiceFactory tronServiceProvider;

    private TronComponentImpl(CoinNetworkInfoModule coinNetworkInfoModuleParam) {
      // The null check runs before initialize, which reads the same module.
      this.coinNetworkInfoModule = Preconditions.checkNotNull(coinNetworkInfoModuleParam);
      this.blockchainModule = new BlockchainModule();
      initialize(coinNetworkInfoModuleParam);
    }

    private void initialize(final CoinNetworkInfoModule coinNetworkInfoModuleParam) {
      // None of these factories is wrapped in DoubleCheck, so the presenter gets uncached client
      // and service providers. The service factory also reads the outer context and account
      // manager providers.
      this.coinNetworkInfoProvider = CoinNetworkInfoModuleFactory.createFactory(coinNetworkInfoModuleParam);
      this.tronRemoteClientProvider = TronRemoteClientFactory.create(this.blockchainModule, this.coinNetworkInfoProvider);
      this.availabilityManagerProvider = AvailabilityManagerFactory.create(this.blockchainModule, this.tronRemoteClientProvider);
      this.tronServiceProvider = TronServiceFactory.create(this.blockchainModule, DaggerBlockchainComponent.this.contextProvider, coinNetworkInfoProvider, DaggerBlockchainComponent.this.accountManagerImplProvider, tronRemoteClientProvider, availabilityManagerProvider);
    }

    @Override
    public TronService getTronService() {
      // Builds the Tron service and passes it, together with the network info, through
      // CoinNetworkFactory for the value returned to callers.
      return CoinNetworkFactory.provideCoinNetworkClient(this.blockchainModule, CoinNetworkInfoModuleFactory.proxyProvideCoinNetworkInfo(coinNetworkInfoModule), createTronService());
    }

    private TronServiceImpl createTronService() {
      // getTronClient() is called here and again inside createAvailabilityManager(), so the
      // service and its availability manager each receive the result of a separate call.
      return TronServiceFactory.provideTronService(this.blockchainModule, DaggerBlockchainComponent.this.contextProvider.get(), CoinNetworkInfoModuleFactory.proxyProvideCoinNetworkInfo(coinNetworkInfoModule), DaggerBlockchainComponent.this.accountManagerImplProvider.get(), getTronClient(), createAvailabilityManager());
    }

    private AvailabilityManager createAvailabilityManager() {
      return AvailabilityManagerFactory.provideAvailabilityManager(this.blockchainModule, getTronClient());
    }

    @Override
    public TronCoinService getTronClient() {
      return TronRemoteClientFactory.provideTronRemoteClient(this.blockchainModule, CoinNetworkInfoModuleFactory.proxyProvideCoinNetworkInfo(coinNetworkInfoModule));
    }

    @Override
    public PaymentSheetInjector createPaymentSheet(final PaymentSheetModule paymentSheetModuleParam) {
      // Each call gives a new payment sheet injector, and its cached arguments and presenter last
      // only as long as that injector.
      return new TronPaymentSheetComponentImpl(paymentSheetModuleParam);
    }

    private final class TronPaymentSheetComponentImpl implements PaymentSheetInjector {
      private PaymentSheetModule paymentSheetModule;

      private Provider<TronPaymentSheetArguments> paymentSheetArgumentsProvider;

      private Provider<TronPaymentSheetPresenter> presenterProvider;

      private TronPaymentSheetComponentImpl(PaymentSheetModule paymentSheetModuleParam) {
        this.paymentSheetModule = Preconditions.checkNotNull(paymentSheetModuleParam);
        initialize(paymentSheetModuleParam);
      }

      private void initialize(final PaymentSheetModule paymentSheetModuleParam) {
        // Both are cached per injector, so injecting twice through the same injector reuses the
        // same arguments and presenter.
        this.paymentSheetArgumentsProvider = DoubleCheck.provider(PaymentSheetArgumentsFactory.create(paymentSheetModuleParam));
        // The presenter combines this subcomponent's uncached client and service providers with
        // the outer component's hardware wallet factory, account store, disposable manager and
        // shared preferences.
        this.presenterProvider = DoubleCheck.provider(PaymentSheetPresenterFactory.create(paymentSheetModuleParam, tronRemoteClientProvider, tronServiceProvider, DaggerBlockchainComponent.this.hardwareWalletManagerFactory, DaggerBlockchainComponent.this.accountStoreProvider, DaggerBlockchainComponent.this.disposableManagerProvider, DaggerBlockchainComponent.this.sharedPreferencesProvider));
      }

      @Override
      public void inject(TronPaymentSheetActivity activity) {
        injectPaymentSheet(activity);
      }

      @CanIgnoreReturnValue
      private TronPaymentSheetActivity injectPaymentSheet(TronPaymentSheetActivity instance) {
        // The arguments and presenter come from this injector's caches; the preferences are the
        // outer component's cached instance.
        TronPaymentSheetFieldSetters.setArguments(instance, paymentSheetArgumentsProvider.get());
        TronPaymentSheetFieldSetters.setPresenter(instance, presenterProvider.get());
        TronPaymentSheetFieldSetters.setPreferences(instance, DaggerBlockchainComponent.this.sharedPreferencesProvider.get());
        return instance;
      }
    }
  }

  /**
   * Ethereum subcomponent with no providers of its own: every getter rebuilds its dependencies
   * through BlockchainServiceModule and takes only the context and the two manager impls from the
   * outer cached providers.
   */
  private final class EthereumComponentImpl implements EthereumComponent {
    private BlockchainServiceModule blockchainServiceModule;

    private CoinNetworkInfoHolder coinNetworkInfoHolder;

    private EthereumComponentImpl(CoinNetworkInfoHolder coinNetworkInfoHolderParam) {
      this.coinNetworkInfoHolder = Preconditions.checkNotNull(coinNetworkInfoHolderParam);
      // The module has no fields and serves only as the target of the factory calls below.
      this.blockchainServiceModule = new BlockchainServiceModule();
    }

    @Override
    public EthereumContractService getEthereumContractService() {
      // Each call calls createEthereumService() again and wraps the result in a new contract
      // service, so nothing is reused between calls.
      return EthereumServiceFactory.proxyProvideCoinService(this.blockchainServiceModule, CoinNetworkInfoFactory.proxyProvideCoinNetworkInfo(coinNetworkInfoHolder), createEthereumService());
    }

    private EthereumServiceImpl createEthereumService() {
      // getEthereumCoinService() runs here and again inside createAvailabilityManager(). Each run
      // constructs a new EthereumRemoteClientImpl in BlockchainServiceModule, so the service and
      // its availability manager hold different remote client instances.
      return EthereumFactory.provideEthereum(this.blockchainServiceModule, DaggerBlockchainComponent.this.contextProvider.get(), CoinNetworkInfoFactory.proxyProvideCoinNetworkInfo(coinNetworkInfoHolder), DaggerBlockchainComponent.this.accountManagerImplProvider.get(), DaggerBlockchainComponent.this.hardwareWalletManagerProvider.get(), getEthereumCoinService(), createAvailabilityManager());
    }

    private AvailabilityManager createAvailabilityManager() {
      return EthereumAvailabilityManagerFactory.proxyProvideAvailabilityManager(this.blockchainServiceModule, getEthereumCoinService());
    }

    private EthereumRpcClient createEthereumRpcClient() {
      return EthereumRpcClientFactory.provideEthereumRpcClient(this.blockchainServiceModule, CoinNetworkInfoFactory.proxyProvideCoinNetworkInfo(coinNetworkInfoHolder));
    }

    @Override
    public EthereumCoinService getEthereumCoinService() {
      // The network info reaches the remote client only through the RPC client built just before,
      // and the context comes from the outer cached provider.
      return EthereumRemoteClientFactory.proxyProvideEthereumRemoteClient(this.blockchainServiceModule, DaggerBlockchainComponent.this.contextProvider.get(), createEthereumRpcClient());
    }
  }
}
