/*
 * Builds AllSeriesViewModel instances for Hilt's ViewModel factory, holding providers for the
 * account and series repositories. Each create call asks both providers for a value, so the
 * scoping of those providers decides whether separate view models share repository instances.
 */
package com.minovia.app.ui.main.home_concentration;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class AllSeriesViewModel_AssistedFactory implements ViewModelAssistedFactory<AllSeriesViewModel> {
  private final Provider<AccountRepository> accountRepository;

  private final Provider<SeriesRepository> seriesRepository;

  @Inject
  AllSeriesViewModel_AssistedFactory(Provider<AccountRepository> accountRepository,
      Provider<SeriesRepository> seriesRepository) {
    this.accountRepository = accountRepository;
    this.seriesRepository = seriesRepository;
  }

  @Override
  public AllSeriesViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is accepted but unused; only the account and series repositories reach
    // the view model, in that order.
    return new AllSeriesViewModel(accountRepository.get(), seriesRepository.get());
  }
}
