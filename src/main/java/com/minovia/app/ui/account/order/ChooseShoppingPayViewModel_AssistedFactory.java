/*
 * Builds ChooseShoppingPayViewModel on request from providers of AccountRepository and
 * SeriesRepository, resolving both only when create is called rather than at injection time.
 */
package com.minovia.app.ui.account.order;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ChooseShoppingPayViewModel_AssistedFactory implements ViewModelAssistedFactory<ChooseShoppingPayViewModel> {
  private final Provider<AccountRepository> accountRepository;

  private final Provider<SeriesRepository> seriesRepository;

  @Inject
  ChooseShoppingPayViewModel_AssistedFactory(Provider<AccountRepository> accountRepository,
      Provider<SeriesRepository> seriesRepository) {
    this.accountRepository = accountRepository;
    this.seriesRepository = seriesRepository;
  }

  @Override
  public ChooseShoppingPayViewModel create(SavedStateHandle handle) {
    // Both providers are read in argument order, account then series; the SavedStateHandle is not
    // passed on, so this view model gets no saved state through this path.
    return new ChooseShoppingPayViewModel(accountRepository.get(), seriesRepository.get());
  }
}
