/*
 * Builds EditAddressViewModel instances on request from a held account repository provider.
 */
package com.minovia.app.ui.address;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;

import javax.inject.Inject;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditAddressViewModel_AssistedFactory implements ViewModelAssistedFactory<EditAddressViewModel> {
  private final Provider<AccountRepository> accountRepository;

  @Inject
  EditAddressViewModel_AssistedFactory(Provider<AccountRepository> accountRepository) {
    this.accountRepository = accountRepository;
  }

  @Override
  public EditAddressViewModel create(SavedStateHandle handle) {
    // The repository comes from the provider on each create call, not when this factory is built,
    // so sharing between view models depends on the provider's scoping.
    return new EditAddressViewModel(accountRepository.get());
  }
}
