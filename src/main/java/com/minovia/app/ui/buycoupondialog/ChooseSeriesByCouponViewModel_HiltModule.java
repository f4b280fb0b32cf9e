/*
 * Binds ChooseSeriesByCouponViewModel_AssistedFactory into the map of view model factories, keyed
 * by the string form of ChooseSeriesByCouponViewModel's fully qualified class name.
 */
package com.minovia.app.ui.buycoupondialog;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ChooseSeriesByCouponViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.minovia.app.ui.buycoupondialog.ChooseSeriesByCouponViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
      ChooseSeriesByCouponViewModel_AssistedFactory factory);
}
