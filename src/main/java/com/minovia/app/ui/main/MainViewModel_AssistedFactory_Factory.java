/*
 * Supplies MainViewModel_AssistedFactory objects to the dependency graph from three repository
 * Providers. The static create builds this Factory, and get delegates to the static newInstance.
 * newInstance passes the Providers unresolved into the assisted factory's constructor, so no
 * repository is looked up in this class.
 */
package com.minovia.app.ui.main;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.common.SystemRepository;
import com.minovia.app.data.series.SeriesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_AssistedFactory_Factory implements Factory<MainViewModel_AssistedFactory> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<SeriesRepository> seriesRepositoryProvider;

  private final Provider<SystemRepository> systemRepositoryProvider;

  public MainViewModel_AssistedFactory_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<SystemRepository> systemRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.seriesRepositoryProvider = seriesRepositoryProvider;
    this.systemRepositoryProvider = systemRepositoryProvider;
  }

  @Override
  public MainViewModel_AssistedFactory get() {
    // No caching here: each get call builds a new assisted factory around the same three
    // Providers.
    return newInstance(accountRepositoryProvider, seriesRepositoryProvider, systemRepositoryProvider);
  }

  public static MainViewModel_AssistedFactory_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<SystemRepository> systemRepositoryProvider) {
    return new MainViewModel_AssistedFactory_Factory(accountRepositoryProvider, seriesRepositoryProvider, systemRepositoryProvider);
  }

  /**
   * Static, so callers can build the assisted factory without a Factory instance. Provider order
   * must match the assisted factory constructor: account, series, system. Swapping two of them
   * would not compile, because the Provider types differ.
   */
  public static MainViewModel_AssistedFactory newInstance(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<SystemRepository> systemRepositoryProvider) {
    return new MainViewModel_AssistedFactory(accountRepositoryProvider, seriesRepositoryProvider, systemRepositoryProvider);
  }
}
