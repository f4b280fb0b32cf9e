/*
 * Builds AccountViewModel instances for the ViewModel framework. The account repository is
 * resolved from its Provider only when create is called.
 */
package com.minovia.app.ui.main.account;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class AccountViewModel_AssistedFactory implements ViewModelAssistedFactory<AccountViewModel> {
  private final Provider<AccountRepository> accountRepository;

  @Inject
  AccountViewModel_AssistedFactory(Provider<AccountRepository> accountRepository) {
    this.accountRepository = accountRepository;
  }

  @Override
  public AccountViewModel create(SavedStateHandle handle) {
    // Only the account repository reaches the view model. The SavedStateHandle argument is not
    // forwarded.
    return new AccountViewModel(accountRepository.get());
  }
}
