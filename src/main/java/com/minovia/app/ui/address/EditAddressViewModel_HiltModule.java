/*
 * Registers the EditAddressViewModel assisted factory in a string-keyed map of view model
 * factories, keyed by the view model's fully qualified class name.
 */
package com.minovia.app.ui.address;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@SuppressWarnings("deprecation")
public interface EditAddressViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.minovia.app.ui.address.EditAddressViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(EditAddressViewModel_AssistedFactory factory);
}
