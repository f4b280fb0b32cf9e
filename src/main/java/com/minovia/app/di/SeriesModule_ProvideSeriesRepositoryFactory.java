/*
 * Supplies SeriesRepository through SeriesModule: get() asks the SeriesApi and SharedPrefs
 * providers for values, and the static provideSeriesRepository passes them to the module method
 * and rejects a null result. The module, not a constructor here, decides how the repository is
 * built.
 */
package com.minovia.app.di;

import com.minovia.app.data.common.SharedPrefs;
import com.minovia.app.data.series.SeriesApi;
import com.minovia.app.data.series.SeriesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SeriesModule_ProvideSeriesRepositoryFactory implements Factory<SeriesRepository> {
  private final SeriesModule module;

  private final Provider<SeriesApi> seriesApiProvider;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  public SeriesModule_ProvideSeriesRepositoryFactory(SeriesModule module,
      Provider<SeriesApi> seriesApiProvider, Provider<SharedPrefs> sharedPrefsProvider) {
    this.module = module;
    this.seriesApiProvider = seriesApiProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public SeriesRepository get() {
    // The SeriesApi provider is asked before the SharedPrefs provider, since arguments are
    // evaluated left to right.
    return provideSeriesRepository(module, seriesApiProvider.get(), sharedPrefsProvider.get());
  }

  public static SeriesModule_ProvideSeriesRepositoryFactory create(SeriesModule module,
      Provider<SeriesApi> seriesApiProvider, Provider<SharedPrefs> sharedPrefsProvider) {
    return new SeriesModule_ProvideSeriesRepositoryFactory(module, seriesApiProvider, sharedPrefsProvider);
  }

  public static SeriesRepository provideSeriesRepository(SeriesModule instance,
      SeriesApi seriesApi, SharedPrefs sharedPrefs) {
    // A null from the module method raises a NullPointerException with this message instead of
    // handing null to dependents.
    return Preconditions.checkNotNull(instance.provideSeriesRepository(seriesApi, sharedPrefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
