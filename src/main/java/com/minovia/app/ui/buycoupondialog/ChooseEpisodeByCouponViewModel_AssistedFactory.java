/*
 * Produces ChooseEpisodeByCouponViewModel objects, storing providers for the account and series
 * repositories and resolving them only at creation time, not when this factory is built.
 */
package com.minovia.app.ui.buycoupondialog;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ChooseEpisodeByCouponViewModel_AssistedFactory implements ViewModelAssistedFactory<ChooseEpisodeByCouponViewModel> {
  private final Provider<AccountRepository> accountRepository;

  private final Provider<SeriesRepository> seriesRepository;

  @Inject
  ChooseEpisodeByCouponViewModel_AssistedFactory(Provider<AccountRepository> accountRepository,
      Provider<SeriesRepository> seriesRepository) {
    this.accountRepository = accountRepository;
    this.seriesRepository = seriesRepository;
  }

  @Override
  public ChooseEpisodeByCouponViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is dropped, and both repositories are fetched from their providers
    // afresh on every call before the view model is constructed.
    return new ChooseEpisodeByCouponViewModel(accountRepository.get(), seriesRepository.get());
  }
}
