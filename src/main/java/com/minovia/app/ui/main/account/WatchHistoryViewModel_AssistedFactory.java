/*
 * Builds WatchHistoryViewModel instances for the ViewModel framework. The account repository is
 * resolved from its Provider only at the moment create runs.
 */
package com.minovia.app.ui.main.account;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class WatchHistoryViewModel_AssistedFactory implements ViewModelAssistedFactory<WatchHistoryViewModel> {
  private final Provider<AccountRepository> accountRepository;

  @Inject
  WatchHistoryViewModel_AssistedFactory(Provider<AccountRepository> accountRepository) {
    this.accountRepository = accountRepository;
  }

  @Override
  public WatchHistoryViewModel create(SavedStateHandle handle) {
    // Only the account repository goes to the view model. The SavedStateHandle argument is not
    // handed through.
    return new WatchHistoryViewModel(accountRepository.get());
  }
}
