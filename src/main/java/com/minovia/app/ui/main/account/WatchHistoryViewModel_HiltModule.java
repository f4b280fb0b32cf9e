/*
 * Adds WatchHistoryViewModel_AssistedFactory to the string-keyed ViewModel factory map under the
 * view model's fully qualified class name.
 */
package com.minovia.app.ui.main.account;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface WatchHistoryViewModel_HiltModule {
  /**
   * The key must equal the view model's class name exactly, or a lookup by that name will find no
   * factory.
   */
  @Binds
  @IntoMap
  @StringKey("com.minovia.app.ui.main.account.WatchHistoryViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
      WatchHistoryViewModel_AssistedFactory factory);
}
