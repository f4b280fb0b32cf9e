/*
 * Builds the dependency graph when the process starts and exposes it, together with a saved-state
 * view model factory, through the static instance.
 */
package com.minovia.app;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

public class App extends Application {
  public static App instance;
  private AppComponent component;

  @Override
  public void onCreate() {
    super.onCreate();
    // App.instance is null until this line runs; the preference holders open their files through
    // it.
    instance = this;
    component = DaggerAppComponent.factory().create(this);
  }

  public AppComponent getComponent() {
    return component;
  }

  /**
   * The default view model factory of every screen: it looks the view model's class name up among
   * the component's assisted factories and hands it the saved state.
   */
  public static ViewModelProvider.Factory viewModelFactory(SavedStateRegistryOwner owner, @Nullable Bundle defaultArgs) {
    return new AbstractSavedStateViewModelFactory(owner, defaultArgs) {
      @NonNull
      @Override
      @SuppressWarnings("unchecked")
      protected <T extends ViewModel> T create(@NonNull String key, @NonNull Class<T> modelClass, @NonNull SavedStateHandle handle) {
        // A view model whose module is missing from AppComponent has no map entry, so get() on the
        // null provider throws NullPointerException. Each call builds a fresh view model around
        // the screen's SavedStateHandle.
        return (T) instance.component.viewModelFactories().get(modelClass.getCanonicalName()).get().create(handle);
      }
    };
  }
}
