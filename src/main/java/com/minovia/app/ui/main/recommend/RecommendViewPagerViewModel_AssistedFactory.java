/*
 * Builds a RecommendViewPagerViewModel from an AccountRepository and a SeriesRepository, which it
 * pulls from their providers only when create runs. The SavedStateHandle argument is accepted but
 * not passed to the view model.
 */
package com.minovia.app.ui.main.recommend;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.minovia.app.data.account.AccountRepository;
import com.minovia.app.data.series.SeriesRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class RecommendViewPagerViewModel_AssistedFactory implements ViewModelAssistedFactory<RecommendViewPagerViewModel> {
  private final Provider<AccountRepository> accountRepository;

  private final Provider<SeriesRepository> seriesRepository;

  @Inject
  RecommendViewPagerViewModel_AssistedFactory(Provider<AccountRepository> accountRepository,
      Provider<SeriesRepository> seriesRepository) {
    this.accountRepository = accountRepository;
    this.seriesRepository = seriesRepository;
  }

  @Override
  public RecommendViewPagerViewModel create(SavedStateHandle handle) {
    // Resolving both providers at this point, rather than in the constructor, means each new view
    // model gets the instances the providers yield when it is created.
    return new RecommendViewPagerViewModel(accountRepository.get(), seriesRepository.get());
  }
}
