/*
 * Registers the TransferRecordViewModel assisted factory in a string-keyed map of view model
 * factories, using the view model's fully qualified class name as the key.
 */
package com.minovia.app.ui.account.ticket.transfer;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@SuppressWarnings("deprecation")
public interface TransferRecordViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.minovia.app.ui.account.ticket.transfer.TransferRecordViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(TransferRecordViewModel_AssistedFactory factory);
}
