/*
 * Base for fragments that own one view model. onCreate runs once per fragment instance, so
 * initObserve attaches its observers once, even when the view is destroyed and rebuilt;
 * getViewModel returns null before onCreate.
 */
package com.minovia.app.ui.common;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.minovia.app.App;

/**
 * A fragment with a view model: onCreate builds it, initialises it and sets the observers, before
 * the view is created.
 */
public abstract class BaseFragment<VM extends BaseViewModel> extends Fragment {
  private VM viewModel;

  protected abstract VM buildViewModel();

  protected abstract void initObserve();

  public VM getViewModel() {
    return viewModel;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewModel = buildViewModel();
    viewModel.init();
    initObserve();
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // viewModels() without a factory uses this one, which gets the fragment's arguments, possibly
    // null.
    return App.viewModelFactory(this, getArguments());
  }
}
