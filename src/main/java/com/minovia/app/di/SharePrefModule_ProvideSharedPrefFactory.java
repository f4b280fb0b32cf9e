/*
 * Supplies SharedPrefs through SharePrefModule: get() asks the provider for a Context and passes
 * it with the stored module to the static provideSharedPref, which calls the module method and
 * refuses a null result. Every repository factory that takes SharedPrefs can be fed from here.
 */
package com.minovia.app.di;

import android.content.Context;

import com.minovia.app.data.common.SharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharePrefModule_ProvideSharedPrefFactory implements Factory<SharedPrefs> {
  private final SharePrefModule module;

  private final Provider<Context> contextProvider;

  public SharePrefModule_ProvideSharedPrefFactory(SharePrefModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefs get() {
    return provideSharedPref(module, contextProvider.get());
  }

  public static SharePrefModule_ProvideSharedPrefFactory create(SharePrefModule module,
      Provider<Context> contextProvider) {
    return new SharePrefModule_ProvideSharedPrefFactory(module, contextProvider);
  }

  public static SharedPrefs provideSharedPref(SharePrefModule instance, Context context) {
    // checkNotNull throws a NullPointerException with this message if the module returns null for
    // the given Context.
    return Preconditions.checkNotNull(instance.provideSharedPref(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
