/*
 * Adds PreordainViewModel_AssistedFactory to a Dagger map of ViewModel assisted factories, keyed
 * by the view model's fully qualified class name.
 */
package com.minovia.app.ui.main.preordain;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface PreordainViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.minovia.app.ui.main.preordain.PreordainViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(PreordainViewModel_AssistedFactory factory);
}
