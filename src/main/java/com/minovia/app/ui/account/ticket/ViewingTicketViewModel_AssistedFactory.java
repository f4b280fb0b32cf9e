/*
 * Builds ViewingTicketViewModel instances on request. It holds providers for the account and
 * series repositories and draws a value from each only when create is called.
 */
package com.minovia.app.ui.account.ticket;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import javax.inject.Inject;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewingTicketViewModel_AssistedFactory implements ViewModelAssistedFactory<ViewingTicketViewModel> {
  private final Provider<AccountRepository> accountRepository;

  private final Provider<SeriesRepository> seriesRepository;

  @Inject
  ViewingTicketViewModel_AssistedFactory(Provider<AccountRepository> accountRepository,
      Provider<SeriesRepository> seriesRepository) {
    this.accountRepository = accountRepository;
    this.seriesRepository = seriesRepository;
  }

  @Override
  public ViewingTicketViewModel create(SavedStateHandle handle) {
    // Both providers are asked at creation time rather than when this factory is built, so whether
    // view models share repository instances depends on how each provider is scoped.
    return new ViewingTicketViewModel(accountRepository.get(), seriesRepository.get());
  }
}
