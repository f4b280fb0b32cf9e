/*
 * Supplies ShoppingCartViewModel_AssistedFactory objects to Dagger. It keeps the series repository
 * provider and hands it, unresolved, to a new factory on each get call. The static create and
 * newInstance methods perform the same construction without an existing instance.
 */
package com.minovia.app.ui.shoppingcart;

import com.minovia.app.data.series.SeriesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingCartViewModel_AssistedFactory_Factory implements Factory<ShoppingCartViewModel_AssistedFactory> {
  private final Provider<SeriesRepository> seriesRepositoryProvider;

  public ShoppingCartViewModel_AssistedFactory_Factory(
      Provider<SeriesRepository> seriesRepositoryProvider) {
    this.seriesRepositoryProvider = seriesRepositoryProvider;
  }

  @Override
  public ShoppingCartViewModel_AssistedFactory get() {
    // Builds a new factory on each call and caches nothing here.
    return newInstance(seriesRepositoryProvider);
  }

  public static ShoppingCartViewModel_AssistedFactory_Factory create(
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new ShoppingCartViewModel_AssistedFactory_Factory(seriesRepositoryProvider);
  }

  /**
   * Passes the provider rather than a repository, so the lookup waits until create.
   */
  public static ShoppingCartViewModel_AssistedFactory newInstance(
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new ShoppingCartViewModel_AssistedFactory(seriesRepositoryProvider);
  }
}
