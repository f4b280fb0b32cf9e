/*
 * Builds HighLightsViewModel instances for Hilt's ViewModel factory. It holds providers for the
 * account and series repositories and resolves both only when create is called, then passes them
 * to the ViewModel constructor.
 */
package com.minovia.app.ui.video.highlights;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class HighLightsViewModel_AssistedFactory implements ViewModelAssistedFactory<HighLightsViewModel> {
  private final Provider<AccountRepository> accountRepository;

  private final Provider<SeriesRepository> seriesRepository;

  @Inject
  HighLightsViewModel_AssistedFactory(Provider<AccountRepository> accountRepository,
      Provider<SeriesRepository> seriesRepository) {
    this.accountRepository = accountRepository;
    this.seriesRepository = seriesRepository;
  }

  @Override
  public HighLightsViewModel create(SavedStateHandle handle) {
    // Argument order follows the HighLightsViewModel constructor: account repository first, then
    // series repository. Each get resolves through the provider at this moment, so scoping decides
    // whether instances are shared.
    return new HighLightsViewModel(accountRepository.get(), seriesRepository.get());
  }
}
