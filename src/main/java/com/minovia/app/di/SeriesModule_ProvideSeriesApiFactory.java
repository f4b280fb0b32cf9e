/*
 * Supplies SeriesApi by delegating to SeriesModule: get() asks the provider for a Retrofit and
 * passes it with the stored module to the static provideSeriesApi, which calls the module method
 * and refuses a null result.
 */
package com.minovia.app.di;

import com.minovia.app.data.series.SeriesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SeriesModule_ProvideSeriesApiFactory implements Factory<SeriesApi> {
  private final SeriesModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SeriesModule_ProvideSeriesApiFactory(SeriesModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SeriesApi get() {
    return provideSeriesApi(module, retrofitProvider.get());
  }

  public static SeriesModule_ProvideSeriesApiFactory create(SeriesModule module,
      Provider<Retrofit> retrofitProvider) {
    return new SeriesModule_ProvideSeriesApiFactory(module, retrofitProvider);
  }

  public static SeriesApi provideSeriesApi(SeriesModule instance, Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so no null SeriesApi leaves this path.
    return Preconditions.checkNotNull(instance.provideSeriesApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
