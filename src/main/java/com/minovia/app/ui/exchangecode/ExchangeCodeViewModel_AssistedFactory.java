/*
 * Builds ExchangeCodeViewModel instances for the ViewModel framework. It holds Providers for the
 * account and series repositories and resolves each one only when create runs.
 */
package com.minovia.app.ui.exchangecode;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ExchangeCodeViewModel_AssistedFactory implements ViewModelAssistedFactory<ExchangeCodeViewModel> {
  /**
   * Providers are kept instead of repository instances so that resolving them waits until a view
   * model is actually created.
   */
  private final Provider<AccountRepository> accountRepository;

  private final Provider<SeriesRepository> seriesRepository;

  @Inject
  ExchangeCodeViewModel_AssistedFactory(Provider<AccountRepository> accountRepository,
      Provider<SeriesRepository> seriesRepository) {
    this.accountRepository = accountRepository;
    this.seriesRepository = seriesRepository;
  }

  @Override
  public ExchangeCodeViewModel create(SavedStateHandle handle) {
    // Repositories are passed in constructor order: account first, then series. The
    // SavedStateHandle argument does not reach the view model here.
    return new ExchangeCodeViewModel(accountRepository.get(), seriesRepository.get());
  }
}
