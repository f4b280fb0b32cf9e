/*
 * Lets a component supply dependencies to a ViewingTicketActivity through one method.
 */
package com.minovia.app.ui.account.ticket;

public interface ViewingTicketActivity_GeneratedInjector {
  void injectViewingTicketActivity(ViewingTicketActivity viewingTicketActivity);
}
