/*
 * Fills the sharedPrefs field of a CommonParameterInterceptor that already exists: injectMembers
 * asks the provider for a SharedPrefs and passes it to the static injectSharedPrefs, which assigns
 * the field.
 */
package com.minovia.app.data.common;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonParameterInterceptor_MembersInjector implements MembersInjector<CommonParameterInterceptor> {
  private final Provider<SharedPrefs> sharedPrefsProvider;

  public CommonParameterInterceptor_MembersInjector(Provider<SharedPrefs> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  public static MembersInjector<CommonParameterInterceptor> create(
      Provider<SharedPrefs> sharedPrefsProvider) {
    return new CommonParameterInterceptor_MembersInjector(sharedPrefsProvider);
  }

  @Override
  public void injectMembers(CommonParameterInterceptor instance) {
    injectSharedPrefs(instance, sharedPrefsProvider.get());
  }

  public static void injectSharedPrefs(CommonParameterInterceptor instance,
      SharedPrefs sharedPrefs) {
    // Direct field assignment, so the field must stay non-private in CommonParameterInterceptor,
    // and a null argument is stored as is.
    instance.sharedPrefs = sharedPrefs;
  }
}
