package com.samsung.android.sdk.blockchain.account;

import com.samsung.android.sdk.blockchain.internal.account.AccountManagerImpl;

/**
 * A creation/injection factory of {@link AccountManager}.
 */
public final class AccountManagerProvider implements dagger.internal.Factory<AccountManager> {
  private final javax.inject.Provider<AccountManagerImpl> provider;

  public AccountManagerProvider(javax.inject.Provider<AccountManagerImpl> provider) {
    this.provider = provider;
  }

  /**
   * Each call builds a new AccountManager around whatever provider.get() returns at that moment. No
   * instance is cached.
   */
  public AccountManager get() {
    return createAccountManager(provider);
  }

  public static AccountManager createAccountManager(javax.inject.Provider<AccountManagerImpl> provider) {
    return new AccountManager(provider.get());
  }

  public static AccountManagerProvider of(javax.inject.Provider<AccountManagerImpl> provider) {
    return new AccountManagerProvider(provider);
  }
}
