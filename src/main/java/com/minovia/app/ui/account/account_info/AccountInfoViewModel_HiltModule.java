/*
 * Registers AccountInfoViewModel_AssistedFactory in a map of view model factories keyed by the
 * view model's fully qualified class name.
 */
package com.minovia.app.ui.account.account_info;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface AccountInfoViewModel_HiltModule {
  /**
   * Binds exposes the factory under the wider ViewModelAssistedFactory type with no method body.
   */
  @Binds
  @IntoMap
  @StringKey("com.minovia.app.ui.account.account_info.AccountInfoViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
      AccountInfoViewModel_AssistedFactory factory);
}
