/*
 * Builds AccountRepository instances: get() asks each of the two providers for a value on every
 * call and hands the AccountApi and SharedPrefs to newInstance, which calls the constructor.
 * Whether repositories or their dependencies are shared depends on the providers passed to create,
 * not on this class.
 */
package com.minovia.app.data.account;

import com.minovia.app.data.common.SharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountRepository_Factory implements Factory<AccountRepository> {
  private final Provider<AccountApi> accountApiProvider;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  public AccountRepository_Factory(Provider<AccountApi> accountApiProvider,
      Provider<SharedPrefs> sharedPrefsProvider) {
    this.accountApiProvider = accountApiProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public AccountRepository get() {
    // Java evaluates arguments left to right, so the AccountApi provider runs before the
    // SharedPrefs provider, and a failure in the first stops the second from being asked.
    return newInstance(accountApiProvider.get(), sharedPrefsProvider.get());
  }

  public static AccountRepository_Factory create(Provider<AccountApi> accountApiProvider,
      Provider<SharedPrefs> sharedPrefsProvider) {
    return new AccountRepository_Factory(accountApiProvider, sharedPrefsProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build a repository without any
   * providers.
   */
  public static AccountRepository newInstance(AccountApi accountApi, SharedPrefs sharedPrefs) {
    return new AccountRepository(accountApi, sharedPrefs);
  }
}
