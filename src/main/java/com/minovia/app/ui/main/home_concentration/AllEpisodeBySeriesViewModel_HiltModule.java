/*
 * Registers AllEpisodeBySeriesViewModel_AssistedFactory in a Dagger map of ViewModel assisted
 * factories, using the view model's fully qualified class name as the string key.
 */
package com.minovia.app.ui.main.home_concentration;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface AllEpisodeBySeriesViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.minovia.app.ui.main.home_concentration.AllEpisodeBySeriesViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
      AllEpisodeBySeriesViewModel_AssistedFactory factory);
}
