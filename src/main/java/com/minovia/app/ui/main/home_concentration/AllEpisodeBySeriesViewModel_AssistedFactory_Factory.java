/*
 * Supplies AllEpisodeBySeriesViewModel_AssistedFactory objects to Dagger's graph. An instance
 * keeps the two repository providers, and each get call builds a new assisted factory from them.
 * The static create helper builds this Factory, and the static newInstance helper builds the
 * assisted factory directly, both from the same pair of providers and without going through get.
 */
package com.minovia.app.ui.main.home_concentration;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllEpisodeBySeriesViewModel_AssistedFactory_Factory implements Factory<AllEpisodeBySeriesViewModel_AssistedFactory> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<SeriesRepository> seriesRepositoryProvider;

  public AllEpisodeBySeriesViewModel_AssistedFactory_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.seriesRepositoryProvider = seriesRepositoryProvider;
  }

  @Override
  public AllEpisodeBySeriesViewModel_AssistedFactory get() {
    // Passes the providers themselves rather than their values, so no repository is obtained until
    // the assisted factory's create method runs.
    return newInstance(accountRepositoryProvider, seriesRepositoryProvider);
  }

  public static AllEpisodeBySeriesViewModel_AssistedFactory_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new AllEpisodeBySeriesViewModel_AssistedFactory_Factory(accountRepositoryProvider, seriesRepositoryProvider);
  }

  public static AllEpisodeBySeriesViewModel_AssistedFactory newInstance(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new AllEpisodeBySeriesViewModel_AssistedFactory(accountRepositoryProvider, seriesRepositoryProvider);
  }
}
