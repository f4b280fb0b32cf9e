/*
 * Supplies AccountViewModel_AssistedFactory objects to the dependency graph. The static create
 * builds this Factory, and get delegates to newInstance. newInstance wraps the account Provider in
 * a new assisted factory without resolving the repository.
 */
package com.minovia.app.ui.main.account;

import com.minovia.app.data.account.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountViewModel_AssistedFactory_Factory implements Factory<AccountViewModel_AssistedFactory> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public AccountViewModel_AssistedFactory_Factory(
      Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public AccountViewModel_AssistedFactory get() {
    // Not cached: each call yields a distinct assisted factory around the same Provider.
    return newInstance(accountRepositoryProvider);
  }

  public static AccountViewModel_AssistedFactory_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new AccountViewModel_AssistedFactory_Factory(accountRepositoryProvider);
  }

  /**
   * Static, so the assisted factory can be built without first holding this Factory.
   */
  public static AccountViewModel_AssistedFactory newInstance(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new AccountViewModel_AssistedFactory(accountRepositoryProvider);
  }
}
