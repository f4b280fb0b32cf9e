/*
 * Supplies ChooseEpisodeByCouponViewModel_AssistedFactory objects from a pair of stored providers.
 * get calls newInstance, which forwards the providers themselves rather than repositories, so
 * resolution is deferred to view model creation. The static create just wraps the two providers in
 * a new instance of this class for later use.
 */
package com.minovia.app.ui.buycoupondialog;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseEpisodeByCouponViewModel_AssistedFactory_Factory implements Factory<ChooseEpisodeByCouponViewModel_AssistedFactory> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<SeriesRepository> seriesRepositoryProvider;

  public ChooseEpisodeByCouponViewModel_AssistedFactory_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.seriesRepositoryProvider = seriesRepositoryProvider;
  }

  @Override
  public ChooseEpisodeByCouponViewModel_AssistedFactory get() {
    // Nothing is cached, so every call returns a separate factory object.
    return newInstance(accountRepositoryProvider, seriesRepositoryProvider);
  }

  public static ChooseEpisodeByCouponViewModel_AssistedFactory_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new ChooseEpisodeByCouponViewModel_AssistedFactory_Factory(accountRepositoryProvider, seriesRepositoryProvider);
  }

  /**
   * Static constructor path, usable without an instance of this class, taking the same two
   * providers.
   */
  public static ChooseEpisodeByCouponViewModel_AssistedFactory newInstance(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new ChooseEpisodeByCouponViewModel_AssistedFactory(accountRepositoryProvider, seriesRepositoryProvider);
  }
}
