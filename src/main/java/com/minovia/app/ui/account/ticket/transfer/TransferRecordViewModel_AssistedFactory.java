/*
 * Builds TransferRecordViewModel instances on request from a held account repository provider.
 */
package com.minovia.app.ui.account.ticket.transfer;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;

import javax.inject.Inject;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TransferRecordViewModel_AssistedFactory implements ViewModelAssistedFactory<TransferRecordViewModel> {
  private final Provider<AccountRepository> accountRepository;

  @Inject
  TransferRecordViewModel_AssistedFactory(Provider<AccountRepository> accountRepository) {
    this.accountRepository = accountRepository;
  }

  @Override
  public TransferRecordViewModel create(SavedStateHandle handle) {
    // The repository comes from the provider on each create call, not when this factory is built,
    // so sharing between view models depends on the provider's scoping.
    return new TransferRecordViewModel(accountRepository.get());
  }
}
