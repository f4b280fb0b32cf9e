/*
 * Adds AllSeriesViewModel_AssistedFactory to a Dagger map of ViewModel assisted factories, keyed
 * by the view model's fully qualified class name.
 */
package com.minovia.app.ui.main.home_concentration;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface AllSeriesViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.minovia.app.ui.main.home_concentration.AllSeriesViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(AllSeriesViewModel_AssistedFactory factory);
}
