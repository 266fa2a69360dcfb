/*
 * One entry of a profile's device list, holding only its udidLight value.
 */
package com.zalrizo.android.data.models.profile;

public class DeviceListItem {
		private String udidLight;

		public String getUdidLight()
		{
				return udidLight;
		}
}
