/*
 * Provides BuyCouponViewModel_AssistedFactory objects built from two stored providers. get routes
 * through newInstance, which passes the providers unresolved, so no repository is obtained until a
 * view model is made. The static create only packages the providers into a new instance of this
 * class.
 */
package com.minovia.app.ui.buycoupondialog;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyCouponViewModel_AssistedFactory_Factory implements Factory<BuyCouponViewModel_AssistedFactory> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<SeriesRepository> seriesRepositoryProvider;

  public BuyCouponViewModel_AssistedFactory_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.seriesRepositoryProvider = seriesRepositoryProvider;
  }

  @Override
  public BuyCouponViewModel_AssistedFactory get() {
    // A new factory is built on every call, since this class keeps no cached instance.
    return newInstance(accountRepositoryProvider, seriesRepositoryProvider);
  }

  public static BuyCouponViewModel_AssistedFactory_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new BuyCouponViewModel_AssistedFactory_Factory(accountRepositoryProvider, seriesRepositoryProvider);
  }

  /**
   * Builds the factory directly from providers, with no instance of this class needed.
   */
  public static BuyCouponViewModel_AssistedFactory newInstance(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new BuyCouponViewModel_AssistedFactory(accountRepositoryProvider, seriesRepositoryProvider);
  }
}
