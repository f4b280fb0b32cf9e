/*
 * Adds ExchangeCodeViewModel_AssistedFactory to a string-keyed map of ViewModel factories, so a
 * lookup by the view model's class name finds it.
 */
package com.minovia.app.ui.exchangecode;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ExchangeCodeViewModel_HiltModule {
  /**
   * The key must spell the view model's fully qualified class name exactly, or a lookup by that
   * name misses this binding.
   */
  @Binds
  @IntoMap
  @StringKey("com.minovia.app.ui.exchangecode.ExchangeCodeViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
      ExchangeCodeViewModel_AssistedFactory factory);
}
