/*
 * Adds AccountViewModel_AssistedFactory to the string-keyed ViewModel factory map under the view
 * model's fully qualified class name.
 */
package com.minovia.app.ui.main.account;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface AccountViewModel_HiltModule {
  /**
   * Lookups use this exact string, so it must match the view model's class name.
   */
  @Binds
  @IntoMap
  @StringKey("com.minovia.app.ui.main.account.AccountViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(AccountViewModel_AssistedFactory factory);
}
