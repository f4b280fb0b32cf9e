/*
 * Puts SeriesDetailViewModel_AssistedFactory into Dagger's map of ViewModel factories, keyed by
 * the SeriesDetailViewModel class name.
 */
package com.minovia.app.ui.video.series;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SeriesDetailViewModel_HiltModule {
  /**
   * The key must equal SeriesDetailViewModel's fully qualified name, because lookups use that
   * name.
   */
  @Binds
  @IntoMap
  @StringKey("com.minovia.app.ui.video.series.SeriesDetailViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
      SeriesDetailViewModel_AssistedFactory factory);
}
