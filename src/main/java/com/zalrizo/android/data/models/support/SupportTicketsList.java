/*
 * Response wrapper for the user's support tickets; the list starts empty, so it is not null when
 * the key is absent.
 */
package com.zalrizo.android.data.models.support;

import java.util.ArrayList;
import java.util.List;

public class SupportTicketsList {
		private List<SupportTicket> supportTickets = new ArrayList<>();

		public List<SupportTicket> getSupportTickets()
		{
				return supportTickets;
		}
}
