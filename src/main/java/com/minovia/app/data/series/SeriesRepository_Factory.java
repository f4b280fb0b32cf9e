/*
 * Builds SeriesRepository instances: get() asks the SeriesApi and SharedPrefs providers for a
 * value on each call and hands both to newInstance, which calls the constructor. Sharing of
 * instances depends on the providers given to create, not on this class.
 */
package com.minovia.app.data.series;

import com.minovia.app.data.common.SharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeriesRepository_Factory implements Factory<SeriesRepository> {
  private final Provider<SeriesApi> seriesApiProvider;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  public SeriesRepository_Factory(Provider<SeriesApi> seriesApiProvider,
      Provider<SharedPrefs> sharedPrefsProvider) {
    this.seriesApiProvider = seriesApiProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public SeriesRepository get() {
    // Arguments are evaluated left to right, so the SeriesApi provider runs first and a failure
    // there stops SharedPrefs from being asked.
    return newInstance(seriesApiProvider.get(), sharedPrefsProvider.get());
  }

  public static SeriesRepository_Factory create(Provider<SeriesApi> seriesApiProvider,
      Provider<SharedPrefs> sharedPrefsProvider) {
    return new SeriesRepository_Factory(seriesApiProvider, sharedPrefsProvider);
  }

  /**
   * Static, so callers that already hold both dependencies can skip the providers.
   */
  public static SeriesRepository newInstance(SeriesApi seriesApi, SharedPrefs sharedPrefs) {
    return new SeriesRepository(seriesApi, sharedPrefs);
  }
}
