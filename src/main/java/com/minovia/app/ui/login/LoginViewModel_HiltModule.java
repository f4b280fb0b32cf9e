/*
 * Adds LoginViewModel_AssistedFactory to the string-keyed ViewModel factory map under the view
 * model's fully qualified class name.
 */
package com.minovia.app.ui.login;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface LoginViewModel_HiltModule {
  /**
   * The key has to match the class name exactly for lookups to succeed.
   */
  @Binds
  @IntoMap
  @StringKey("com.minovia.app.ui.login.LoginViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(LoginViewModel_AssistedFactory factory);
}
