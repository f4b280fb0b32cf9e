/*
 * Builds AllAddressViewModel instances on request. It holds providers for the account and series
 * repositories and draws a value from each only when create is called.
 */
package com.minovia.app.ui.address;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import javax.inject.Inject;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AllAddressViewModel_AssistedFactory implements ViewModelAssistedFactory<AllAddressViewModel> {
  private final Provider<AccountRepository> accountRepository;

  private final Provider<SeriesRepository> seriesRepository;

  @Inject
  AllAddressViewModel_AssistedFactory(Provider<AccountRepository> accountRepository,
      Provider<SeriesRepository> seriesRepository) {
    this.accountRepository = accountRepository;
    this.seriesRepository = seriesRepository;
  }

  @Override
  public AllAddressViewModel create(SavedStateHandle handle) {
    // Asks both providers again on every call, so each new view model gets whatever repository
    // instances the providers' scoping yields.
    return new AllAddressViewModel(accountRepository.get(), seriesRepository.get());
  }
}
