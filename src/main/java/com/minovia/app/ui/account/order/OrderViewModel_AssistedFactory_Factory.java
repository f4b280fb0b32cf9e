/*
 * Dagger factory producing OrderViewModel_AssistedFactory instances; get passes the stored
 * provider to the static newInstance, so no repository is resolved at this stage.
 */
package com.minovia.app.ui.account.order;

import com.minovia.app.data.account.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderViewModel_AssistedFactory_Factory implements Factory<OrderViewModel_AssistedFactory> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public OrderViewModel_AssistedFactory_Factory(
      Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public OrderViewModel_AssistedFactory get() {
    // Forwards the provider unresolved, so repository lookup waits until a view model is created.
    return newInstance(accountRepositoryProvider);
  }

  /**
   * Static entry that wraps a provider without building anything yet.
   */
  public static OrderViewModel_AssistedFactory_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new OrderViewModel_AssistedFactory_Factory(accountRepositoryProvider);
  }

  public static OrderViewModel_AssistedFactory newInstance(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new OrderViewModel_AssistedFactory(accountRepositoryProvider);
  }
}
