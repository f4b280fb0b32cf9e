/*
 * Builds CommentViewModel instances for Hilt's ViewModel factory. Dagger injects this class with a
 * SeriesRepository provider, and create turns that provider into a repository and passes it to the
 * ViewModel constructor.
 */
package com.minovia.app.ui.video.comment;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.series.SeriesRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class CommentViewModel_AssistedFactory implements ViewModelAssistedFactory<CommentViewModel> {
  private final Provider<SeriesRepository> seriesRepository;

  @Inject
  CommentViewModel_AssistedFactory(Provider<SeriesRepository> seriesRepository) {
    this.seriesRepository = seriesRepository;
  }

  @Override
  public CommentViewModel create(SavedStateHandle handle) {
    // The repository comes from the provider on each create call, not when this factory is built,
    // so the repository's Dagger scope decides whether ViewModels share one instance.
    return new CommentViewModel(seriesRepository.get());
  }
}
