/*
 * Adds MainViewModel_AssistedFactory to the string-keyed ViewModel factory map, keyed by the view
 * model's fully qualified class name.
 */
package com.minovia.app.ui.main;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface MainViewModel_HiltModule {
  /**
   * A key that does not match the class name exactly would leave the view model without a factory
   * at lookup time.
   */
  @Binds
  @IntoMap
  @StringKey("com.minovia.app.ui.main.MainViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(MainViewModel_AssistedFactory factory);
}
