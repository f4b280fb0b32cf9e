/*
 * Builds OrderListViewModel on request, keeping a provider for AccountRepository so the repository
 * is obtained only when create runs.
 */
package com.minovia.app.ui.account.order;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class OrderListViewModel_AssistedFactory implements ViewModelAssistedFactory<OrderListViewModel> {
  private final Provider<AccountRepository> accountRepository;

  @Inject
  OrderListViewModel_AssistedFactory(Provider<AccountRepository> accountRepository) {
    this.accountRepository = accountRepository;
  }

  @Override
  public OrderListViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is not passed on; only the repository reaches the view model.
    return new OrderListViewModel(accountRepository.get());
  }
}
