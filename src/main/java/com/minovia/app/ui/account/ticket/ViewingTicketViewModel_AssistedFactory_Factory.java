/*
 * Supplies ViewingTicketViewModel_AssistedFactory objects to the dependency graph. It stores the
 * two repository providers it is given and wraps them in a new assisted factory on each get. The
 * static create builds this supplier, while newInstance builds the assisted factory straight from
 * providers without a supplier.
 */
package com.minovia.app.ui.account.ticket;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewingTicketViewModel_AssistedFactory_Factory implements Factory<ViewingTicketViewModel_AssistedFactory> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<SeriesRepository> seriesRepositoryProvider;

  public ViewingTicketViewModel_AssistedFactory_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.seriesRepositoryProvider = seriesRepositoryProvider;
  }

  @Override
  public ViewingTicketViewModel_AssistedFactory get() {
    // Passes the providers themselves, not their values, so no repository is resolved until the
    // assisted factory's create runs.
    return newInstance(accountRepositoryProvider, seriesRepositoryProvider);
  }

  public static ViewingTicketViewModel_AssistedFactory_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new ViewingTicketViewModel_AssistedFactory_Factory(accountRepositoryProvider, seriesRepositoryProvider);
  }

  // Used by get and open to outside callers, so construction of the assisted factory lives in one
  // place.
  public static ViewingTicketViewModel_AssistedFactory newInstance(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new ViewingTicketViewModel_AssistedFactory(accountRepositoryProvider, seriesRepositoryProvider);
  }
}
