/*
 * Lets a component supply dependencies to an EditAddressActivity through one method.
 */
package com.minovia.app.ui.address;

public interface EditAddressActivity_GeneratedInjector {
  void injectEditAddressActivity(EditAddressActivity editAddressActivity);
}
