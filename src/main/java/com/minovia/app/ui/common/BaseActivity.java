/*
 * Base for activities that own one view model; getViewModel returns null until onCreate has run,
 * and initObserve can rely on init having been called.
 */
package com.minovia.app.ui.common;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.minovia.app.App;

/**
 * A screen with a view model: onCreate builds it, initialises it and sets the observers before the
 * subclass's own onCreate body runs.
 */
public abstract class BaseActivity<VM extends BaseViewModel> extends AppCompatActivity {
  private VM viewModel;

  protected abstract VM buildViewModel();

  protected abstract void initObserve();

  public VM getViewModel() {
    return viewModel;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewModel = buildViewModel();
    viewModel.init();
    initObserve();
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // viewModels() without a factory uses this one, which gets the launching intent's extras, or
    // null when there is no intent.
    return App.viewModelFactory(this, getIntent() != null ? getIntent().getExtras() : null);
  }
}
