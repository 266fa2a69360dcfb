/*
 * One payout history entry, filled from JSON. The coin amount is kept as a string rather than a
 * number, so callers must parse it before doing arithmetic. The creation time is a long whose unit
 * is set by the server.
 */
package com.zalrizo.android.data.models.payout_history;

public class PayoutHistoryListItem {
		private String iconUrl;

		private String name;

		private long createdAt;

		private String status;

		private String coins;

		private String destination;

		private String code;

		private String groupId;

		public String getIconUrl()
		{
				return iconUrl;
		}

		public String getName()
		{
				return name;
		}

		public long getCreatedAt()
		{
				return createdAt;
		}

		public String getStatus()
		{
				return status;
		}

		public String getCoins()
		{
				return coins;
		}

		public String getDestination()
		{
				return destination;
		}

		public String getCode()
		{
				return code;
		}

		public String getGroupId()
		{
				return groupId;
		}
}
