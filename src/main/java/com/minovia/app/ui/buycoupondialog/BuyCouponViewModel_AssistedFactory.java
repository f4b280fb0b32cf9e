/*
 * Creates BuyCouponViewModel objects, keeping providers for the account and series repositories
 * and asking them for instances only inside create.
 */
package com.minovia.app.ui.buycoupondialog;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class BuyCouponViewModel_AssistedFactory implements ViewModelAssistedFactory<BuyCouponViewModel> {
  private final Provider<AccountRepository> accountRepository;

  private final Provider<SeriesRepository> seriesRepository;

  @Inject
  BuyCouponViewModel_AssistedFactory(Provider<AccountRepository> accountRepository,
      Provider<SeriesRepository> seriesRepository) {
    this.accountRepository = accountRepository;
    this.seriesRepository = seriesRepository;
  }

  @Override
  public BuyCouponViewModel create(SavedStateHandle handle) {
    // The handle argument is unused, and each call constructs a new view model from whatever the
    // two providers return now.
    return new BuyCouponViewModel(accountRepository.get(), seriesRepository.get());
  }
}
