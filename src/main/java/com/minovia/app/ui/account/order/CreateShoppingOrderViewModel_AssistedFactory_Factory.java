/*
 * Dagger factory for CreateShoppingOrderViewModel_AssistedFactory that holds the two repository
 * providers; get and the static newInstance both produce a new assisted factory, and the static
 * create builds this factory from providers.
 */
package com.minovia.app.ui.account.order;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateShoppingOrderViewModel_AssistedFactory_Factory implements Factory<CreateShoppingOrderViewModel_AssistedFactory> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<SeriesRepository> seriesRepositoryProvider;

  public CreateShoppingOrderViewModel_AssistedFactory_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.seriesRepositoryProvider = seriesRepositoryProvider;
  }

  @Override
  public CreateShoppingOrderViewModel_AssistedFactory get() {
    // Returns a new assisted factory per call; providers travel unresolved, so repository
    // instances are obtained only when a view model is actually created.
    return newInstance(accountRepositoryProvider, seriesRepositoryProvider);
  }

  public static CreateShoppingOrderViewModel_AssistedFactory_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new CreateShoppingOrderViewModel_AssistedFactory_Factory(accountRepositoryProvider, seriesRepositoryProvider);
  }

  /**
   * Static so the assisted factory can be constructed without an instance of this class;
   * parameters follow the constructor order, account then series.
   */
  public static CreateShoppingOrderViewModel_AssistedFactory newInstance(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new CreateShoppingOrderViewModel_AssistedFactory(accountRepositoryProvider, seriesRepositoryProvider);
  }
}
