/*
 * Puts CommentViewModel_AssistedFactory into Dagger's map of ViewModel factories, keyed by the
 * CommentViewModel class name.
 */
package com.minovia.app.ui.video.comment;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface CommentViewModel_HiltModule {
  /**
   * The key must match CommentViewModel's fully qualified name, because lookups use that name.
   */
  @Binds
  @IntoMap
  @StringKey("com.minovia.app.ui.video.comment.CommentViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(CommentViewModel_AssistedFactory factory);
}
