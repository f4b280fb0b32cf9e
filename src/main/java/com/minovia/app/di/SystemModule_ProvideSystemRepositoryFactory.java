/*
 * Supplies SystemRepository through SystemModule: get() asks the SystemApi provider for a value on
 * each call, and the static provideSystemRepository passes it to the module method and rejects a
 * null result. The module decides how the repository is built, unlike the constructor call in
 * SystemRepository_Factory.
 */
package com.minovia.app.di;

import com.minovia.app.data.common.SystemApi;
import com.minovia.app.data.common.SystemRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvideSystemRepositoryFactory implements Factory<SystemRepository> {
  private final SystemModule module;

  private final Provider<SystemApi> systemApiProvider;

  public SystemModule_ProvideSystemRepositoryFactory(SystemModule module,
      Provider<SystemApi> systemApiProvider) {
    this.module = module;
    this.systemApiProvider = systemApiProvider;
  }

  @Override
  public SystemRepository get() {
    return provideSystemRepository(module, systemApiProvider.get());
  }

  public static SystemModule_ProvideSystemRepositoryFactory create(SystemModule module,
      Provider<SystemApi> systemApiProvider) {
    return new SystemModule_ProvideSystemRepositoryFactory(module, systemApiProvider);
  }

  public static SystemRepository provideSystemRepository(SystemModule instance,
      SystemApi systemApi) {
    // A null from the module method raises a NullPointerException with this message instead of
    // handing null to dependents.
    return Preconditions.checkNotNull(instance.provideSystemRepository(systemApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
