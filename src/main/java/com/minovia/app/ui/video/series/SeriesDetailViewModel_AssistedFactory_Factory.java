/*
 * Dagger factory that produces SeriesDetailViewModel_AssistedFactory. It stores providers for the
 * account repository, the series repository and SharedPrefs, and get passes all three to the
 * static newInstance. The static create builds this factory from the same three providers. The
 * assisted factory receives providers, not resolved objects, so repositories and preferences are
 * only obtained when a ViewModel is created.
 */
package com.minovia.app.ui.video.series;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.common.SharedPrefs;
import com.minovia.app.data.series.SeriesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeriesDetailViewModel_AssistedFactory_Factory implements Factory<SeriesDetailViewModel_AssistedFactory> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<SeriesRepository> seriesRepositoryProvider;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  public SeriesDetailViewModel_AssistedFactory_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<SharedPrefs> sharedPrefsProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.seriesRepositoryProvider = seriesRepositoryProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public SeriesDetailViewModel_AssistedFactory get() {
    // Each call returns a new assisted factory, though the three providers it wraps are the same
    // stored objects.
    return newInstance(accountRepositoryProvider, seriesRepositoryProvider, sharedPrefsProvider);
  }

  /**
   * Parameter order is account repository, series repository, SharedPrefs, matching the
   * constructor. Every parameter type is distinct, so a wrong order fails to compile.
   */
  public static SeriesDetailViewModel_AssistedFactory_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<SharedPrefs> sharedPrefsProvider) {
    return new SeriesDetailViewModel_AssistedFactory_Factory(accountRepositoryProvider, seriesRepositoryProvider, sharedPrefsProvider);
  }

  /**
   * Static so Dagger's component code can build the assisted factory directly from providers
   * without creating this factory.
   */
  public static SeriesDetailViewModel_AssistedFactory newInstance(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider,
      Provider<SharedPrefs> sharedPrefsProvider) {
    return new SeriesDetailViewModel_AssistedFactory(accountRepositoryProvider, seriesRepositoryProvider, sharedPrefsProvider);
  }
}
