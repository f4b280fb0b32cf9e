/*
 * Puts SeriesDescViewModel_AssistedFactory into Dagger's map of ViewModel factories, keyed by the
 * SeriesDescViewModel class name.
 */
package com.minovia.app.ui.video.series_desc;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SeriesDescViewModel_HiltModule {
  /**
   * The key must equal SeriesDescViewModel's fully qualified name, because the map is looked up by
   * that name.
   */
  @Binds
  @IntoMap
  @StringKey("com.minovia.app.ui.video.series_desc.SeriesDescViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(SeriesDescViewModel_AssistedFactory factory);
}
