/*
 * Lets a component supply dependencies to a TransferRecordActivity through one method.
 */
package com.minovia.app.ui.account.ticket.transfer;

public interface TransferRecordActivity_GeneratedInjector {
  void injectTransferRecordActivity(TransferRecordActivity transferRecordActivity);
}
