/*
 * Dagger factory that produces SeriesDescViewModel_AssistedFactory. It stores the account and
 * series repository providers, and get passes both to the static newInstance. The static create
 * builds this factory from that pair. Handing over providers instead of repositories defers
 * resolution until a ViewModel is built.
 */
package com.minovia.app.ui.video.series_desc;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeriesDescViewModel_AssistedFactory_Factory implements Factory<SeriesDescViewModel_AssistedFactory> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<SeriesRepository> seriesRepositoryProvider;

  public SeriesDescViewModel_AssistedFactory_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.seriesRepositoryProvider = seriesRepositoryProvider;
  }

  @Override
  public SeriesDescViewModel_AssistedFactory get() {
    // Each call yields a new assisted factory around the same two stored providers.
    return newInstance(accountRepositoryProvider, seriesRepositoryProvider);
  }

  /**
   * Takes the providers in constructor order: account repository, then series repository.
   */
  public static SeriesDescViewModel_AssistedFactory_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new SeriesDescViewModel_AssistedFactory_Factory(accountRepositoryProvider, seriesRepositoryProvider);
  }

  /**
   * Static so Dagger's component code can build the assisted factory directly without creating
   * this factory.
   */
  public static SeriesDescViewModel_AssistedFactory newInstance(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new SeriesDescViewModel_AssistedFactory(accountRepositoryProvider, seriesRepositoryProvider);
  }
}
