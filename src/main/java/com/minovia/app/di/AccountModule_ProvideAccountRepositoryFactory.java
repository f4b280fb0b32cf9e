/*
 * Supplies AccountRepository by delegating to AccountModule rather than to a constructor: get()
 * asks the AccountApi and SharedPrefs providers for values, then the static
 * provideAccountRepository passes them to the module method and rejects a null result. The module
 * decides how the repository is built.
 */
package com.minovia.app.di;

import com.minovia.app.data.account.AccountApi;
import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.common.SharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideAccountRepositoryFactory implements Factory<AccountRepository> {
  private final AccountModule module;

  private final Provider<AccountApi> accountApiProvider;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  public AccountModule_ProvideAccountRepositoryFactory(AccountModule module,
      Provider<AccountApi> accountApiProvider, Provider<SharedPrefs> sharedPrefsProvider) {
    this.module = module;
    this.accountApiProvider = accountApiProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public AccountRepository get() {
    // The AccountApi provider is asked before the SharedPrefs provider, since arguments are
    // evaluated left to right.
    return provideAccountRepository(module, accountApiProvider.get(), sharedPrefsProvider.get());
  }

  public static AccountModule_ProvideAccountRepositoryFactory create(AccountModule module,
      Provider<AccountApi> accountApiProvider, Provider<SharedPrefs> sharedPrefsProvider) {
    return new AccountModule_ProvideAccountRepositoryFactory(module, accountApiProvider, sharedPrefsProvider);
  }

  public static AccountRepository provideAccountRepository(AccountModule instance,
      AccountApi accountApi, SharedPrefs sharedPrefs) {
    // A null from the module method raises a NullPointerException with this message instead of
    // handing null to dependents.
    return Preconditions.checkNotNull(instance.provideAccountRepository(accountApi, sharedPrefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
