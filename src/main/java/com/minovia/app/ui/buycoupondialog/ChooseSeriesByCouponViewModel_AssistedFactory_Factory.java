/*
 * Supplies ChooseSeriesByCouponViewModel_AssistedFactory objects from two stored providers. get
 * delegates to newInstance, which passes the providers on unresolved, so repositories are obtained
 * only when a view model is created. The static create merely wraps the same two providers in a
 * new instance of this class.
 */
package com.minovia.app.ui.buycoupondialog;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseSeriesByCouponViewModel_AssistedFactory_Factory implements Factory<ChooseSeriesByCouponViewModel_AssistedFactory> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<SeriesRepository> seriesRepositoryProvider;

  public ChooseSeriesByCouponViewModel_AssistedFactory_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.seriesRepositoryProvider = seriesRepositoryProvider;
  }

  @Override
  public ChooseSeriesByCouponViewModel_AssistedFactory get() {
    // Returns a separate factory object on every call, as this class caches nothing.
    return newInstance(accountRepositoryProvider, seriesRepositoryProvider);
  }

  public static ChooseSeriesByCouponViewModel_AssistedFactory_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new ChooseSeriesByCouponViewModel_AssistedFactory_Factory(accountRepositoryProvider, seriesRepositoryProvider);
  }

  /**
   * Static constructor path that needs no instance of this class, taking the same two providers.
   */
  public static ChooseSeriesByCouponViewModel_AssistedFactory newInstance(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new ChooseSeriesByCouponViewModel_AssistedFactory(accountRepositoryProvider, seriesRepositoryProvider);
  }
}
