/*
 * Builds SeriesDetailViewModel instances for Hilt's ViewModel factory. Dagger injects providers
 * for the account repository, the series repository and SharedPrefs. Each create call resolves all
 * three and hands them to the ViewModel constructor in that order.
 */
package com.minovia.app.ui.video.series;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.common.SharedPrefs;
import com.minovia.app.data.series.SeriesRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SeriesDetailViewModel_AssistedFactory implements ViewModelAssistedFactory<SeriesDetailViewModel> {
  private final Provider<AccountRepository> accountRepository;

  private final Provider<SeriesRepository> seriesRepository;

  private final Provider<SharedPrefs> sharedPrefs;

  @Inject
  SeriesDetailViewModel_AssistedFactory(Provider<AccountRepository> accountRepository,
      Provider<SeriesRepository> seriesRepository, Provider<SharedPrefs> sharedPrefs) {
    this.accountRepository = accountRepository;
    this.seriesRepository = seriesRepository;
    this.sharedPrefs = sharedPrefs;
  }

  @Override
  public SeriesDetailViewModel create(SavedStateHandle handle) {
    // All three dependencies are resolved through their providers at this point, not when the
    // factory is constructed. Whether two ViewModels share a repository or SharedPrefs instance
    // depends on how those bindings are scoped.
    return new SeriesDetailViewModel(accountRepository.get(), seriesRepository.get(), sharedPrefs.get());
  }
}
