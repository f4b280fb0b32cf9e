/*
 * Supplies RecommendViewModel_AssistedFactory objects to Dagger. It holds the two repository
 * providers and passes them on, still unresolved, to a new factory on each get call. The static
 * create and newInstance methods offer the same two construction steps without needing an instance
 * already in hand.
 */
package com.minovia.app.ui.main.recommend;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendViewModel_AssistedFactory_Factory implements Factory<RecommendViewModel_AssistedFactory> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<SeriesRepository> seriesRepositoryProvider;

  public RecommendViewModel_AssistedFactory_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.seriesRepositoryProvider = seriesRepositoryProvider;
  }

  @Override
  public RecommendViewModel_AssistedFactory get() {
    // Builds a new factory on each call and caches nothing here.
    return newInstance(accountRepositoryProvider, seriesRepositoryProvider);
  }

  /**
   * Wraps the providers in this Factory without touching them, so nothing is resolved until get
   * and then create run.
   */
  public static RecommendViewModel_AssistedFactory_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new RecommendViewModel_AssistedFactory_Factory(accountRepositoryProvider, seriesRepositoryProvider);
  }

  /**
   * Passes providers rather than repositories, which defers resolution to the returned factory's
   * create method.
   */
  public static RecommendViewModel_AssistedFactory newInstance(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new RecommendViewModel_AssistedFactory(accountRepositoryProvider, seriesRepositoryProvider);
  }
}
