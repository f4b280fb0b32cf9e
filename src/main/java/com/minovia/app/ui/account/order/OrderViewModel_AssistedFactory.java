/*
 * Builds OrderViewModel on request, holding a provider for AccountRepository so the repository is
 * fetched only when create is called.
 */
package com.minovia.app.ui.account.order;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class OrderViewModel_AssistedFactory implements ViewModelAssistedFactory<OrderViewModel> {
  private final Provider<AccountRepository> accountRepository;

  @Inject
  OrderViewModel_AssistedFactory(Provider<AccountRepository> accountRepository) {
    this.accountRepository = accountRepository;
  }

  @Override
  public OrderViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is not passed on; the view model receives only the repository.
    return new OrderViewModel(accountRepository.get());
  }
}
