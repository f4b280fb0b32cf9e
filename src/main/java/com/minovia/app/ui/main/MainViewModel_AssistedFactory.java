/*
 * Builds MainViewModel instances for the ViewModel framework. It holds Providers for the account,
 * series and system repositories and resolves all three only when create runs.
 */
package com.minovia.app.ui.main;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.common.SystemRepository;
import com.minovia.app.data.series.SeriesRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class MainViewModel_AssistedFactory implements ViewModelAssistedFactory<MainViewModel> {
  /**
   * Each dependency is kept as a Provider, so its resolution waits until a view model is created.
   */
  private final Provider<AccountRepository> accountRepository;

  private final Provider<SeriesRepository> seriesRepository;

  private final Provider<SystemRepository> systemRepository;

  @Inject
  MainViewModel_AssistedFactory(Provider<AccountRepository> accountRepository,
      Provider<SeriesRepository> seriesRepository, Provider<SystemRepository> systemRepository) {
    this.accountRepository = accountRepository;
    this.seriesRepository = seriesRepository;
    this.systemRepository = systemRepository;
  }

  @Override
  public MainViewModel create(SavedStateHandle handle) {
    // Arguments follow the view model's constructor order: account, series, system. The
    // SavedStateHandle is not passed along.
    return new MainViewModel(accountRepository.get(), seriesRepository.get(), systemRepository.get());
  }
}
