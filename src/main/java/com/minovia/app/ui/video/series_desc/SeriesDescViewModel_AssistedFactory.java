/*
 * Builds SeriesDescViewModel instances for Hilt's ViewModel factory. It holds providers for the
 * account and series repositories, resolves both when create is called, and passes them to the
 * ViewModel constructor.
 */
package com.minovia.app.ui.video.series_desc;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SeriesDescViewModel_AssistedFactory implements ViewModelAssistedFactory<SeriesDescViewModel> {
  private final Provider<AccountRepository> accountRepository;

  private final Provider<SeriesRepository> seriesRepository;

  @Inject
  SeriesDescViewModel_AssistedFactory(Provider<AccountRepository> accountRepository,
      Provider<SeriesRepository> seriesRepository) {
    this.accountRepository = accountRepository;
    this.seriesRepository = seriesRepository;
  }

  @Override
  public SeriesDescViewModel create(SavedStateHandle handle) {
    // Order follows the SeriesDescViewModel constructor: account repository first, then series
    // repository. Both are resolved through their providers here, so their Dagger scope decides
    // whether ViewModels share them.
    return new SeriesDescViewModel(accountRepository.get(), seriesRepository.get());
  }
}
