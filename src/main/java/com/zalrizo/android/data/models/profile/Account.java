/*
 * Integer balance figures and an active flag for a user account. Profile computes the shown
 * balance as the two incoming balances minus the outgoing one.
 */
package com.zalrizo.android.data.models.profile;

public class Account {
		private int balanceOut;

		private int balancePartnerIn;

		private boolean isActive;

		private int balanceActionIn;

		public int getBalanceActionIn()
		{
				return balanceActionIn;
		}

		public int getBalancePartnerIn()
		{
				return balancePartnerIn;
		}

		public int getBalanceOut()
		{
				return balanceOut;
		}

		public boolean isActive()
		{
				return isActive;
		}
}
