/*
 * Dagger factory that produces HighLightsViewModel_AssistedFactory from two stored providers. get
 * passes both providers to the static newInstance, and static create builds this factory from the
 * same pair. Passing providers rather than repositories defers resolution to ViewModel creation.
 */
package com.minovia.app.ui.video.highlights;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HighLightsViewModel_AssistedFactory_Factory implements Factory<HighLightsViewModel_AssistedFactory> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<SeriesRepository> seriesRepositoryProvider;

  public HighLightsViewModel_AssistedFactory_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.seriesRepositoryProvider = seriesRepositoryProvider;
  }

  @Override
  public HighLightsViewModel_AssistedFactory get() {
    // Returns a new assisted factory on every call, while the wrapped providers are the same
    // objects each time.
    return newInstance(accountRepositoryProvider, seriesRepositoryProvider);
  }

  /**
   * Builds this factory from the two providers in the same order as the constructor. Swapping them
   * would not compile, since the parameter types differ.
   */
  public static HighLightsViewModel_AssistedFactory_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new HighLightsViewModel_AssistedFactory_Factory(accountRepositoryProvider, seriesRepositoryProvider);
  }

  /**
   * Static so Dagger's component code can build the assisted factory directly without creating
   * this factory.
   */
  public static HighLightsViewModel_AssistedFactory newInstance(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new HighLightsViewModel_AssistedFactory(accountRepositoryProvider, seriesRepositoryProvider);
  }
}
