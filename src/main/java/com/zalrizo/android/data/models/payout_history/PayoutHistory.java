/*
 * Gson model for one page of payout history. It holds the entry list, the paging block read from
 * the "_meta" key, and a count kept as text.
 */
package com.zalrizo.android.data.models.payout_history;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PayoutHistory {
		private List<PayoutHistoryListItem> itemList = new ArrayList<>();

		@SerializedName("_meta")
		private PayoutHistoryMeta meta;

		private String count;

		public String getCount()
		{
				return count;
		}

		public List<PayoutHistoryListItem> getItemList()
		{
				return itemList;
		}

		public PayoutHistoryMeta getMeta()
		{
				return meta;
		}
}
