/*
 * Supplies SystemApi by delegating to SystemModule: get() asks the provider for a Retrofit and
 * passes it with the stored module to the static provideSystemApi, which calls the module method
 * and refuses a null result.
 */
package com.minovia.app.di;

import com.minovia.app.data.common.SystemApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SystemModule_ProvideSystemApiFactory implements Factory<SystemApi> {
  private final SystemModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SystemModule_ProvideSystemApiFactory(SystemModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SystemApi get() {
    return provideSystemApi(module, retrofitProvider.get());
  }

  public static SystemModule_ProvideSystemApiFactory create(SystemModule module,
      Provider<Retrofit> retrofitProvider) {
    return new SystemModule_ProvideSystemApiFactory(module, retrofitProvider);
  }

  public static SystemApi provideSystemApi(SystemModule instance, Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so no null SystemApi leaves this path.
    return Preconditions.checkNotNull(instance.provideSystemApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
