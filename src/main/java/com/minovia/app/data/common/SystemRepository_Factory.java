/*
 * Creates SystemRepository objects: get() asks the provider for a SystemApi on every call and
 * passes it to newInstance, which calls the constructor. The static create wraps a provider so a
 * component can hold this factory.
 */
package com.minovia.app.data.common;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemRepository_Factory implements Factory<SystemRepository> {
  private final Provider<SystemApi> systemApiProvider;

  public SystemRepository_Factory(Provider<SystemApi> systemApiProvider) {
    this.systemApiProvider = systemApiProvider;
  }

  @Override
  public SystemRepository get() {
    return newInstance(systemApiProvider.get());
  }

  public static SystemRepository_Factory create(Provider<SystemApi> systemApiProvider) {
    return new SystemRepository_Factory(systemApiProvider);
  }

  public static SystemRepository newInstance(SystemApi systemApi) {
    return new SystemRepository(systemApi);
  }
}
