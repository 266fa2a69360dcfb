/*
 * Reply to a phone confirmation request: a confirmed flag plus a status string.
 */
package com.zalrizo.android.data.models.profile;

public class PhoneConfirmation {
		private boolean phoneConfirm;

		private String status;

		public boolean isPhoneConfirm()
		{
				return phoneConfirm;
		}

		public String getStatus()
		{
				return status;
		}
}
