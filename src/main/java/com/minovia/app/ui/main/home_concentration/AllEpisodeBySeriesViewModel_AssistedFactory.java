/*
 * Builds AllEpisodeBySeriesViewModel instances for Hilt's ViewModel factory. It holds providers
 * for the account and series repositories rather than the repositories themselves. Each create
 * call asks both providers for a value, so whether view models share repository instances depends
 * on how those providers are scoped.
 */
package com.minovia.app.ui.main.home_concentration;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class AllEpisodeBySeriesViewModel_AssistedFactory implements ViewModelAssistedFactory<AllEpisodeBySeriesViewModel> {
  private final Provider<AccountRepository> accountRepository;

  private final Provider<SeriesRepository> seriesRepository;

  @Inject
  AllEpisodeBySeriesViewModel_AssistedFactory(Provider<AccountRepository> accountRepository,
      Provider<SeriesRepository> seriesRepository) {
    this.accountRepository = accountRepository;
    this.seriesRepository = seriesRepository;
  }

  @Override
  public AllEpisodeBySeriesViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle satisfies the interface but is not passed on; the view model receives
    // only the two repositories, account first and then series.
    return new AllEpisodeBySeriesViewModel(accountRepository.get(), seriesRepository.get());
  }
}
