/*
 * Registers ChooseEpisodeByCouponViewModel_AssistedFactory in the string-keyed map of view model
 * factories, with the key set to the view model's fully qualified class name.
 */
package com.minovia.app.ui.buycoupondialog;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ChooseEpisodeByCouponViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.minovia.app.ui.buycoupondialog.ChooseEpisodeByCouponViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
      ChooseEpisodeByCouponViewModel_AssistedFactory factory);
}
