/*
 * Builds LoginViewModel instances for the ViewModel framework. It resolves the account repository
 * from its Provider only when create is called.
 */
package com.minovia.app.ui.login;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class LoginViewModel_AssistedFactory implements ViewModelAssistedFactory<LoginViewModel> {
  private final Provider<AccountRepository> accountRepository;

  @Inject
  LoginViewModel_AssistedFactory(Provider<AccountRepository> accountRepository) {
    this.accountRepository = accountRepository;
  }

  @Override
  public LoginViewModel create(SavedStateHandle handle) {
    // The view model gets only the account repository. The SavedStateHandle argument is not handed
    // on.
    return new LoginViewModel(accountRepository.get());
  }
}
