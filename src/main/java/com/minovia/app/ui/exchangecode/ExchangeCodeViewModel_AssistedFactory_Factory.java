/*
 * Supplies ExchangeCodeViewModel_AssistedFactory objects to the dependency graph from two
 * repository Providers. The static create builds this Factory, and get delegates to the static
 * newInstance. newInstance passes the Providers themselves, not resolved repositories, to the
 * assisted factory's constructor. No repository is looked up in this class.
 */
package com.minovia.app.ui.exchangecode;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExchangeCodeViewModel_AssistedFactory_Factory implements Factory<ExchangeCodeViewModel_AssistedFactory> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<SeriesRepository> seriesRepositoryProvider;

  public ExchangeCodeViewModel_AssistedFactory_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.seriesRepositoryProvider = seriesRepositoryProvider;
  }

  @Override
  public ExchangeCodeViewModel_AssistedFactory get() {
    // Nothing is cached, so each get call returns a new assisted factory that wraps the same two
    // Providers.
    return newInstance(accountRepositoryProvider, seriesRepositoryProvider);
  }

  public static ExchangeCodeViewModel_AssistedFactory_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new ExchangeCodeViewModel_AssistedFactory_Factory(accountRepositoryProvider, seriesRepositoryProvider);
  }

  /**
   * Static, so a caller can build the assisted factory without first holding a Factory. Provider
   * order here must match the assisted factory's constructor: account, then series.
   */
  public static ExchangeCodeViewModel_AssistedFactory newInstance(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new ExchangeCodeViewModel_AssistedFactory(accountRepositoryProvider, seriesRepositoryProvider);
  }
}
