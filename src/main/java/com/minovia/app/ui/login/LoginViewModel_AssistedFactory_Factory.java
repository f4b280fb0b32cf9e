/*
 * Supplies LoginViewModel_AssistedFactory objects to the dependency graph. The static create
 * builds this Factory, and get delegates to newInstance. newInstance wraps the account Provider in
 * a new assisted factory without resolving the repository.
 */
package com.minovia.app.ui.login;

import com.minovia.app.data.account.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_AssistedFactory_Factory implements Factory<LoginViewModel_AssistedFactory> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public LoginViewModel_AssistedFactory_Factory(
      Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public LoginViewModel_AssistedFactory get() {
    // No caching: every call yields a separate assisted factory sharing the same Provider.
    return newInstance(accountRepositoryProvider);
  }

  public static LoginViewModel_AssistedFactory_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new LoginViewModel_AssistedFactory_Factory(accountRepositoryProvider);
  }

  /**
   * Static, so the assisted factory can be built without holding this Factory.
   */
  public static LoginViewModel_AssistedFactory newInstance(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new LoginViewModel_AssistedFactory(accountRepositoryProvider);
  }
}
