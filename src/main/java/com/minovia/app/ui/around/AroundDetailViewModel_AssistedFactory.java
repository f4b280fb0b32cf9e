/*
 * Builds AroundDetailViewModel instances, holding providers for the account and series
 * repositories and resolving both only when a view model is actually created.
 */
package com.minovia.app.ui.around;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class AroundDetailViewModel_AssistedFactory implements ViewModelAssistedFactory<AroundDetailViewModel> {
  private final Provider<AccountRepository> accountRepository;

  private final Provider<SeriesRepository> seriesRepository;

  @Inject
  AroundDetailViewModel_AssistedFactory(Provider<AccountRepository> accountRepository,
      Provider<SeriesRepository> seriesRepository) {
    this.accountRepository = accountRepository;
    this.seriesRepository = seriesRepository;
  }

  @Override
  public AroundDetailViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is ignored here, so the view model receives only the two repositories
    // that the providers yield at this moment.
    return new AroundDetailViewModel(accountRepository.get(), seriesRepository.get());
  }
}
