/*
 * Supplies AroundDetailViewModel_AssistedFactory objects from two stored providers. get delegates
 * to newInstance, which hands the providers themselves, not resolved repositories, to the factory.
 * Repository lookup therefore waits until a view model is built. create only wraps the providers
 * in a new instance of this class.
 */
package com.minovia.app.ui.around;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AroundDetailViewModel_AssistedFactory_Factory implements Factory<AroundDetailViewModel_AssistedFactory> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<SeriesRepository> seriesRepositoryProvider;

  public AroundDetailViewModel_AssistedFactory_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.seriesRepositoryProvider = seriesRepositoryProvider;
  }

  @Override
  public AroundDetailViewModel_AssistedFactory get() {
    // Each call builds a fresh factory object, because nothing is cached in this class.
    return newInstance(accountRepositoryProvider, seriesRepositoryProvider);
  }

  public static AroundDetailViewModel_AssistedFactory_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new AroundDetailViewModel_AssistedFactory_Factory(accountRepositoryProvider, seriesRepositoryProvider);
  }

  /**
   * Static path that lets callers build the factory without first creating an instance of this
   * class.
   */
  public static AroundDetailViewModel_AssistedFactory newInstance(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new AroundDetailViewModel_AssistedFactory(accountRepositoryProvider, seriesRepositoryProvider);
  }
}
