/*
 * Adds RecommendViewPagerViewModel_AssistedFactory to a Dagger map of view-model factories that is
 * keyed by string.
 */
package com.minovia.app.ui.main.recommend;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface RecommendViewPagerViewModel_HiltModule {
  /**
   * The key is the view model's fully qualified class name. Dagger rejects a second binding under
   * that key in this map.
   */
  @Binds
  @IntoMap
  @StringKey("com.minovia.app.ui.main.recommend.RecommendViewPagerViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(RecommendViewPagerViewModel_AssistedFactory factory);
}
