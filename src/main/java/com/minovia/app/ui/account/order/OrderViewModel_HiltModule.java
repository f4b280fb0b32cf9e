/*
 * Registers OrderViewModel_AssistedFactory in the view model factory map, keyed by the view
 * model's fully qualified class name.
 */
package com.minovia.app.ui.account.order;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface OrderViewModel_HiltModule {
  /**
   * Binds has no body; the factory itself becomes the map value.
   */
  @Binds
  @IntoMap
  @StringKey("com.minovia.app.ui.account.order.OrderViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
      OrderViewModel_AssistedFactory factory);
}
