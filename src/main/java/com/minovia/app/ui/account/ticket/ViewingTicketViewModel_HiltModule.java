/*
 * Registers the ViewingTicketViewModel assisted factory in a string-keyed map of view model
 * factories, keyed by the view model's fully qualified class name.
 */
package com.minovia.app.ui.account.ticket;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@SuppressWarnings("deprecation")
public interface ViewingTicketViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.minovia.app.ui.account.ticket.ViewingTicketViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(ViewingTicketViewModel_AssistedFactory factory);
}
