/*
 * Adds ShoppingCartViewModel_AssistedFactory to a Dagger map of view-model factories that is keyed
 * by string.
 */
package com.minovia.app.ui.shoppingcart;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ShoppingCartViewModel_HiltModule {
  /**
   * The key is the view model's fully qualified class name, and Dagger rejects a duplicate key in
   * this map.
   */
  @Binds
  @IntoMap
  @StringKey("com.minovia.app.ui.shoppingcart.ShoppingCartViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(ShoppingCartViewModel_AssistedFactory factory);
}
