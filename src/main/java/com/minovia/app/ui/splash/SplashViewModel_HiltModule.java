/*
 * Adds SplashViewModel_AssistedFactory to a Dagger map of view-model factories that is keyed by
 * string.
 */
package com.minovia.app.ui.splash;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SplashViewModel_HiltModule {
  /**
   * The key is the view model's fully qualified class name. Dagger rejects duplicate keys in this
   * map.
   */
  @Binds
  @IntoMap
  @StringKey("com.minovia.app.ui.splash.SplashViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(SplashViewModel_AssistedFactory factory);
}
