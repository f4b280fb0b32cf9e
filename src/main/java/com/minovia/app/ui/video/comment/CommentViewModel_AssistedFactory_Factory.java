/*
 * Dagger factory that produces CommentViewModel_AssistedFactory. The static create wraps a
 * SeriesRepository provider in this factory, and get passes it to newInstance. The assisted
 * factory receives the provider itself, not a resolved repository, so no repository is resolved
 * until a ViewModel is created.
 */
package com.minovia.app.ui.video.comment;

import com.minovia.app.data.series.SeriesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentViewModel_AssistedFactory_Factory implements Factory<CommentViewModel_AssistedFactory> {
  private final Provider<SeriesRepository> seriesRepositoryProvider;

  public CommentViewModel_AssistedFactory_Factory(
      Provider<SeriesRepository> seriesRepositoryProvider) {
    this.seriesRepositoryProvider = seriesRepositoryProvider;
  }

  @Override
  public CommentViewModel_AssistedFactory get() {
    // Each call builds a new assisted factory around the same stored provider.
    return newInstance(seriesRepositoryProvider);
  }

  public static CommentViewModel_AssistedFactory_Factory create(
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new CommentViewModel_AssistedFactory_Factory(seriesRepositoryProvider);
  }

  /**
   * Static so Dagger's component code can build the assisted factory directly, without first
   * creating this factory.
   */
  public static CommentViewModel_AssistedFactory newInstance(
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new CommentViewModel_AssistedFactory(seriesRepositoryProvider);
  }
}
