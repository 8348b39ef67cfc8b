package com.samsung.android.sdk.blockchain.account;

import com.samsung.android.sdk.blockchain.internal.account.AccountManagerImpl;

/**
 * A creation/injection factory of {@link AccountManager}.
 */
public final class AccountManagerProvider implements a.a.b_2<AccountManager> {
  private final javax.a.a_2<AccountManagerImpl> provider;

  public AccountManagerProvider(javax.a.a_2<AccountManagerImpl> provider) {
    this.provider = provider;
  }

  /**
   * Each call builds a new AccountManager around whatever provider.b() returns at that moment. No
   * instance is cached.
   */
  public AccountManager get() {
    return createAccountManager(provider);
  }

  /**
   * Same as get().
   */
  @Override
  public AccountManager b() {
    return get();
  }

  public static AccountManager createAccountManager(javax.a.a_2<AccountManagerImpl> provider) {
    return new AccountManager(provider.b());
  }

  public static AccountManagerProvider of(javax.a.a_2<AccountManagerImpl> provider) {
    return new AccountManagerProvider(provider);
  }
}
