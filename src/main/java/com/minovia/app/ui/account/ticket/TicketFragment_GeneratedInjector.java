/*
 * Lets a component supply dependencies to a TicketFragment through one method.
 */
package com.minovia.app.ui.account.ticket;

public interface TicketFragment_GeneratedInjector {
  void injectTicketFragment(TicketFragment ticketFragment);
}
