/*
 * Builds NotificationViewModel instances for the ViewModel framework. The account repository is
 * resolved from its Provider only at the moment create runs.
 */
package com.minovia.app.ui.main.account;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class NotificationViewModel_AssistedFactory implements ViewModelAssistedFactory<NotificationViewModel> {
  private final Provider<AccountRepository> accountRepository;

  @Inject
  NotificationViewModel_AssistedFactory(Provider<AccountRepository> accountRepository) {
    this.accountRepository = accountRepository;
  }

  @Override
  public NotificationViewModel create(SavedStateHandle handle) {
    // The view model receives just the account repository. The SavedStateHandle argument is not
    // passed on.
    return new NotificationViewModel(accountRepository.get());
  }
}
