/*
 * Declares the hook that fills the dependencies of a DireBuyCouponSheetDialog.
 */
package com.minovia.app.ui.buycoupondialog;

public interface DireBuyCouponSheetDialog_GeneratedInjector {
  void injectDireBuyCouponSheetDialog(DireBuyCouponSheetDialog direBuyCouponSheetDialog);
}
