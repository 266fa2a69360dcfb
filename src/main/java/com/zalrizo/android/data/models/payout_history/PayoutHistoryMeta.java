/*
 * Paging details for payout history. Every count is held as a string and must be parsed before use
 * in arithmetic.
 */
package com.zalrizo.android.data.models.payout_history;

public class PayoutHistoryMeta {
		private String pageCount;

		private String totalCount;

		private String perPage;

		public String getPerPage()
		{
				return perPage;
		}

		public String getPageCount()
		{
				return pageCount;
		}

		public String getTotalCount()
		{
				return totalCount;
		}
}
