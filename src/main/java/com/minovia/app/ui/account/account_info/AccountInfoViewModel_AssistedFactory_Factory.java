/*
 * Dagger factory that produces AccountInfoViewModel_AssistedFactory instances; get delegates to
 * the static newInstance with the stored provider, so no repository is resolved at this stage.
 */
package com.minovia.app.ui.account.account_info;

import com.minovia.app.data.account.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountInfoViewModel_AssistedFactory_Factory implements Factory<AccountInfoViewModel_AssistedFactory> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public AccountInfoViewModel_AssistedFactory_Factory(
      Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public AccountInfoViewModel_AssistedFactory get() {
    // Passes the provider itself rather than its value, so the repository lookup waits until the
    // assisted factory creates a view model.
    return newInstance(accountRepositoryProvider);
  }

  /**
   * Static entry that wraps a provider without instantiating anything yet.
   */
  public static AccountInfoViewModel_AssistedFactory_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new AccountInfoViewModel_AssistedFactory_Factory(accountRepositoryProvider);
  }

  public static AccountInfoViewModel_AssistedFactory newInstance(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new AccountInfoViewModel_AssistedFactory(accountRepositoryProvider);
  }
}
