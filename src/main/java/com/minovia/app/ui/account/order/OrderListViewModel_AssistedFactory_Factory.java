/*
 * Dagger factory producing OrderListViewModel_AssistedFactory instances; get forwards the stored
 * provider to the static newInstance, so no repository is resolved at this stage.
 */
package com.minovia.app.ui.account.order;

import com.minovia.app.data.account.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderListViewModel_AssistedFactory_Factory implements Factory<OrderListViewModel_AssistedFactory> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public OrderListViewModel_AssistedFactory_Factory(
      Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public OrderListViewModel_AssistedFactory get() {
    // Hands over the provider itself rather than its value, deferring repository lookup to view
    // model creation.
    return newInstance(accountRepositoryProvider);
  }

  /**
   * Static entry that wraps a provider without building anything yet.
   */
  public static OrderListViewModel_AssistedFactory_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new OrderListViewModel_AssistedFactory_Factory(accountRepositoryProvider);
  }

  public static OrderListViewModel_AssistedFactory newInstance(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new OrderListViewModel_AssistedFactory(accountRepositoryProvider);
  }
}
