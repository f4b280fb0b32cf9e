/*
 * Builds a SplashViewModel from an AccountRepository that it pulls from its provider only when
 * create runs. The SavedStateHandle argument is not used.
 */
package com.minovia.app.ui.splash;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SplashViewModel_AssistedFactory implements ViewModelAssistedFactory<SplashViewModel> {
  private final Provider<AccountRepository> accountRepository;

  @Inject
  SplashViewModel_AssistedFactory(Provider<AccountRepository> accountRepository) {
    this.accountRepository = accountRepository;
  }

  @Override
  public SplashViewModel create(SavedStateHandle handle) {
    // The provider is resolved at this point, so each view model gets the instance the provider
    // yields when it is created.
    return new SplashViewModel(accountRepository.get());
  }
}
