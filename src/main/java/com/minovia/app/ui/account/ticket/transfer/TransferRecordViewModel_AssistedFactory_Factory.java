/*
 * Supplies TransferRecordViewModel_AssistedFactory objects to the dependency graph by keeping the
 * account repository provider and wrapping it in a new assisted factory on every get. The static
 * create builds this supplier, and newInstance builds the assisted factory directly.
 */
package com.minovia.app.ui.account.ticket.transfer;

import com.minovia.app.data.account.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TransferRecordViewModel_AssistedFactory_Factory implements Factory<TransferRecordViewModel_AssistedFactory> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public TransferRecordViewModel_AssistedFactory_Factory(
      Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public TransferRecordViewModel_AssistedFactory get() {
    // Hands over the provider rather than its value, so the repository is resolved only when a
    // view model is created.
    return newInstance(accountRepositoryProvider);
  }

  public static TransferRecordViewModel_AssistedFactory_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new TransferRecordViewModel_AssistedFactory_Factory(accountRepositoryProvider);
  }

  public static TransferRecordViewModel_AssistedFactory newInstance(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new TransferRecordViewModel_AssistedFactory(accountRepositoryProvider);
  }
}
