/*
 * Dagger factory for ChooseShoppingPayViewModel_AssistedFactory that keeps the two repository
 * providers; get and the static newInstance each yield a new assisted factory, while the static
 * create builds this factory itself from providers.
 */
package com.minovia.app.ui.account.order;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseShoppingPayViewModel_AssistedFactory_Factory implements Factory<ChooseShoppingPayViewModel_AssistedFactory> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<SeriesRepository> seriesRepositoryProvider;

  public ChooseShoppingPayViewModel_AssistedFactory_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.seriesRepositoryProvider = seriesRepositoryProvider;
  }

  @Override
  public ChooseShoppingPayViewModel_AssistedFactory get() {
    // Each call returns a fresh assisted factory; the providers are forwarded unresolved, so
    // repositories are fetched only when a view model is created.
    return newInstance(accountRepositoryProvider, seriesRepositoryProvider);
  }

  public static ChooseShoppingPayViewModel_AssistedFactory_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new ChooseShoppingPayViewModel_AssistedFactory_Factory(accountRepositoryProvider, seriesRepositoryProvider);
  }

  /**
   * Static so an assisted factory can be built without an instance of this class; argument order
   * must match the assisted factory constructor, account before series.
   */
  public static ChooseShoppingPayViewModel_AssistedFactory newInstance(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new ChooseShoppingPayViewModel_AssistedFactory(accountRepositoryProvider, seriesRepositoryProvider);
  }
}
