/*
 * Puts HighLightsViewModel_AssistedFactory into Dagger's map of ViewModel factories, keyed by the
 * HighLightsViewModel class name.
 */
package com.minovia.app.ui.video.highlights;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface HighLightsViewModel_HiltModule {
  /**
   * The key must equal HighLightsViewModel's fully qualified name, because the map is looked up by
   * that name.
   */
  @Binds
  @IntoMap
  @StringKey("com.minovia.app.ui.video.highlights.HighLightsViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
      HighLightsViewModel_AssistedFactory factory);
}
