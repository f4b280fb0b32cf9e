/*
 * Supplies WatchHistoryViewModel_AssistedFactory objects to the dependency graph. The static
 * create builds this Factory, and get delegates to newInstance. newInstance wraps the account
 * Provider in a new assisted factory, leaving the repository unresolved until a view model is
 * created.
 */
package com.minovia.app.ui.main.account;

import com.minovia.app.data.account.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WatchHistoryViewModel_AssistedFactory_Factory implements Factory<WatchHistoryViewModel_AssistedFactory> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public WatchHistoryViewModel_AssistedFactory_Factory(
      Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public WatchHistoryViewModel_AssistedFactory get() {
    // Nothing is stored between calls, so each get returns a separate assisted factory.
    return newInstance(accountRepositoryProvider);
  }

  public static WatchHistoryViewModel_AssistedFactory_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new WatchHistoryViewModel_AssistedFactory_Factory(accountRepositoryProvider);
  }

  /**
   * Static, so the assisted factory can be built without this Factory.
   */
  public static WatchHistoryViewModel_AssistedFactory newInstance(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new WatchHistoryViewModel_AssistedFactory(accountRepositoryProvider);
  }
}
