/*
 * Adds AroundDetailViewModel_AssistedFactory to a map of view model factories through a binding,
 * under a string key equal to the view model's fully qualified class name.
 */
package com.minovia.app.ui.around;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface AroundDetailViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.minovia.app.ui.around.AroundDetailViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(AroundDetailViewModel_AssistedFactory factory);
}
