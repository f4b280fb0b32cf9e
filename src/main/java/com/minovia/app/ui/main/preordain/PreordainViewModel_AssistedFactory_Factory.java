/*
 * Supplies PreordainViewModel_AssistedFactory objects to Dagger's graph. An instance stores the
 * two repository providers, and every get call builds a new assisted factory around them. The
 * static create and newInstance helpers build the Factory and the assisted factory straight from
 * the same two providers.
 */
package com.minovia.app.ui.main.preordain;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreordainViewModel_AssistedFactory_Factory implements Factory<PreordainViewModel_AssistedFactory> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<SeriesRepository> seriesRepositoryProvider;

  public PreordainViewModel_AssistedFactory_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.seriesRepositoryProvider = seriesRepositoryProvider;
  }

  @Override
  public PreordainViewModel_AssistedFactory get() {
    // Forwards the providers unresolved, so repositories are requested only when the assisted
    // factory's create runs.
    return newInstance(accountRepositoryProvider, seriesRepositoryProvider);
  }

  public static PreordainViewModel_AssistedFactory_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new PreordainViewModel_AssistedFactory_Factory(accountRepositoryProvider, seriesRepositoryProvider);
  }

  public static PreordainViewModel_AssistedFactory newInstance(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new PreordainViewModel_AssistedFactory(accountRepositoryProvider, seriesRepositoryProvider);
  }
}
