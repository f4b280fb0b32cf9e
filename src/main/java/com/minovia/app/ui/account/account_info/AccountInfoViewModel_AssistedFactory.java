/*
 * Builds AccountInfoViewModel on request, holding a provider for AccountRepository rather than the
 * repository itself, so each create call fetches it at that moment.
 */
package com.minovia.app.ui.account.account_info;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class AccountInfoViewModel_AssistedFactory implements ViewModelAssistedFactory<AccountInfoViewModel> {
  private final Provider<AccountRepository> accountRepository;

  @Inject
  AccountInfoViewModel_AssistedFactory(Provider<AccountRepository> accountRepository) {
    this.accountRepository = accountRepository;
  }

  @Override
  public AccountInfoViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is not passed on; the view model receives only the repository.
    return new AccountInfoViewModel(accountRepository.get());
  }
}
