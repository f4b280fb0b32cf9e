/*
 * Supplies SplashViewModel_AssistedFactory objects to Dagger. It keeps the account repository
 * provider and passes it, unresolved, to a new factory on each get call. The static create and
 * newInstance methods perform the same steps without an instance.
 */
package com.minovia.app.ui.splash;

import com.minovia.app.data.account.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_AssistedFactory_Factory implements Factory<SplashViewModel_AssistedFactory> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public SplashViewModel_AssistedFactory_Factory(
      Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public SplashViewModel_AssistedFactory get() {
    // Returns a newly built factory on each call; nothing is cached here.
    return newInstance(accountRepositoryProvider);
  }

  public static SplashViewModel_AssistedFactory_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new SplashViewModel_AssistedFactory_Factory(accountRepositoryProvider);
  }

  /**
   * Passes the provider itself, which delays the repository lookup to create.
   */
  public static SplashViewModel_AssistedFactory newInstance(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new SplashViewModel_AssistedFactory(accountRepositoryProvider);
  }
}
