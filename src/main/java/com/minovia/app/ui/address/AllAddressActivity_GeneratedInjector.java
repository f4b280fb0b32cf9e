/*
 * Lets a component supply dependencies to an AllAddressActivity through one method.
 */
package com.minovia.app.ui.address;

public interface AllAddressActivity_GeneratedInjector {
  void injectAllAddressActivity(AllAddressActivity allAddressActivity);
}
