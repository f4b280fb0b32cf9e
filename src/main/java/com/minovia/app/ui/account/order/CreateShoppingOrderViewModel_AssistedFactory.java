/*
 * Builds CreateShoppingOrderViewModel on request from providers of AccountRepository and
 * SeriesRepository, resolving both only inside create rather than when this factory is injected.
 */
package com.minovia.app.ui.account.order;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class CreateShoppingOrderViewModel_AssistedFactory implements ViewModelAssistedFactory<CreateShoppingOrderViewModel> {
  private final Provider<AccountRepository> accountRepository;

  private final Provider<SeriesRepository> seriesRepository;

  @Inject
  CreateShoppingOrderViewModel_AssistedFactory(Provider<AccountRepository> accountRepository,
      Provider<SeriesRepository> seriesRepository) {
    this.accountRepository = accountRepository;
    this.seriesRepository = seriesRepository;
  }

  @Override
  public CreateShoppingOrderViewModel create(SavedStateHandle handle) {
    // Providers are read account first, then series, matching the view model constructor order;
    // the SavedStateHandle is not passed on, so no saved state arrives here.
    return new CreateShoppingOrderViewModel(accountRepository.get(), seriesRepository.get());
  }
}
