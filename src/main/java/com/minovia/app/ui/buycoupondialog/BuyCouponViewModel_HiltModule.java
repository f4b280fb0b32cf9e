/*
 * Binds BuyCouponViewModel_AssistedFactory into the map of view model factories, keyed by the
 * string form of BuyCouponViewModel's fully qualified class name.
 */
package com.minovia.app.ui.buycoupondialog;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface BuyCouponViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.minovia.app.ui.buycoupondialog.BuyCouponViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(BuyCouponViewModel_AssistedFactory factory);
}
