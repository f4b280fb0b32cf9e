/*
 * Builds PreordainViewModel instances for Hilt's ViewModel factory from providers of the account
 * and series repositories. Each create call asks both providers for a value, so the providers'
 * scoping decides whether view models share repository instances.
 */
package com.minovia.app.ui.main.preordain;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class PreordainViewModel_AssistedFactory implements ViewModelAssistedFactory<PreordainViewModel> {
  private final Provider<AccountRepository> accountRepository;

  private final Provider<SeriesRepository> seriesRepository;

  @Inject
  PreordainViewModel_AssistedFactory(Provider<AccountRepository> accountRepository,
      Provider<SeriesRepository> seriesRepository) {
    this.accountRepository = accountRepository;
    this.seriesRepository = seriesRepository;
  }

  @Override
  public PreordainViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle goes unused; the view model receives the account repository and then
    // the series repository.
    return new PreordainViewModel(accountRepository.get(), seriesRepository.get());
  }
}
