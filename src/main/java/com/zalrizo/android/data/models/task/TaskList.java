/*
 * Response listing the offered tasks together with a country code. The apps list starts empty, so
 * it is not null when the key is missing.
 */
package com.zalrizo.android.data.models.task;

import java.util.ArrayList;
import java.util.List;

public class TaskList {
		String countryCode;
		List<Task> apps = new ArrayList<>();

		public String getCountryCode()
		{
				return countryCode;
		}

		public List<Task> getApps()
		{
				return apps;
		}
}
