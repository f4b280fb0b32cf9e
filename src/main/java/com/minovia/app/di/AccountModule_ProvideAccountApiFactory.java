/*
 * Supplies AccountApi by delegating to AccountModule: get() asks the provider for a Retrofit and
 * passes it with the stored module to the static provideAccountApi, which calls the module method
 * and refuses a null result.
 */
package com.minovia.app.di;

import com.minovia.app.data.account.AccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AccountModule_ProvideAccountApiFactory implements Factory<AccountApi> {
  private final AccountModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AccountModule_ProvideAccountApiFactory(AccountModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountApi get() {
    return provideAccountApi(module, retrofitProvider.get());
  }

  public static AccountModule_ProvideAccountApiFactory create(AccountModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AccountModule_ProvideAccountApiFactory(module, retrofitProvider);
  }

  public static AccountApi provideAccountApi(AccountModule instance, Retrofit retrofit) {
    // checkNotNull throws a NullPointerException carrying this message when the module returns
    // null, so no null AccountApi leaves this path.
    return Preconditions.checkNotNull(instance.provideAccountApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
