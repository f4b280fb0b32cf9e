/*
 * Builds a ShoppingCartViewModel from a SeriesRepository that it takes from its provider only when
 * create runs. The SavedStateHandle argument is not used.
 */
package com.minovia.app.ui.shoppingcart;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.series.SeriesRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ShoppingCartViewModel_AssistedFactory implements ViewModelAssistedFactory<ShoppingCartViewModel> {
  private final Provider<SeriesRepository> seriesRepository;

  @Inject
  ShoppingCartViewModel_AssistedFactory(Provider<SeriesRepository> seriesRepository) {
    this.seriesRepository = seriesRepository;
  }

  @Override
  public ShoppingCartViewModel create(SavedStateHandle handle) {
    // The provider is resolved at creation time, so each view model gets the instance the provider
    // yields at that moment.
    return new ShoppingCartViewModel(seriesRepository.get());
  }
}
