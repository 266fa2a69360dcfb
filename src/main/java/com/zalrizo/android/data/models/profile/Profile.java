/*
 * Gson model of the user profile. It holds identity fields, social ids, counters, a device list,
 * an Account and the current and next level data. The shown balance is not read from a stored
 * field; getBalance and getBalanceWithCent compute it from the Account, and both fall back to zero
 * when no Account was parsed. getCompletedPercent combines the current level's install count with
 * the next level's remaining installs into a 0–100 progress value. isSocialConfirmed reports
 * whether any of the three social ids is set.
 */
package com.zalrizo.android.data.models.profile;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.zalrizo.android.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Profile {
		/**
		 * Marked nullable, so callers must handle a missing avatar and a missing name.
		 */
		@Nullable
		private String avatar;
		@Nullable
		private String name;
		private String id;
		private String partnerPromoLink;
		private String partnerPromoCode;
		/**
		 * These social ids, and vk_id below, are read from snake_case JSON keys, while most other
		 * fields use their Java names as keys.
		 */
		@SerializedName("fb_id")
		private String fbId;
		@SerializedName("gp_id")
		private String gpId;
		private String status;
		private String geo;

		private String phone;
		private String email;

		private String gameInstalls;

		private boolean subscribe;

		private long createdAt;

		private String country;

		/**
		 * Starts empty, so it is not null when the JSON omits the key.
		 */
		private List<DeviceListItem> deviceList = new ArrayList<>();

		/**
		 * getBalance does not return this field; it computes the value from account instead.
		 */
		private int balance;

		private boolean isActivated;

		private boolean isPayoutBlocked;

		private String vkAccessToken;

		private String facebookUid;

		private String googlePlusAuthenticateCode;
		@SerializedName("vk_id")
		private String vkId;

		/**
		 * Together with nextLevel, this drives getCompletedPercent; a null value yields 0 percent.
		 */
		private Level currentLevel;

		public NextLevel nextLevel;

		private int tasksInstalls;
		private boolean needActivation;

		/**
		 * Source of both computed balances; when it is null, those methods fall back to zero.
		 */
		private Account account;

		public String getId()
		{
				return id;
		}

		public String getPartnerPromoCode()
		{
				return partnerPromoCode;
		}

		public String getPartnerPromoLink()
		{
				return partnerPromoLink;
		}

		public String getStatus()
		{
				return status;
		}

		public String getCountry()
		{
				return country;
		}

		public boolean isSubscribe()
		{
				return subscribe;
		}

		public List<DeviceListItem> getDeviceList()
		{
				return deviceList;
		}

		public Account getAccount()
		{
				return account;
		}

		public long getCreatedAt()
		{
				return createdAt;
		}

		@Nullable
		public String getName()
		{
				return name;
		}

		public String getEmail()
		{
				return email;
		}

		public String getPhone()
		{
				return phone;
		}

		public boolean isActivated()
		{
				return isActivated;
		}

		public boolean isNeedActivation()
		{
				return needActivation;
		}

		public boolean isPayoutBlocked()
		{
				return isPayoutBlocked;
		}

		public int getTasksInstalls()
		{
				return tasksInstalls;
		}

		public String getGameInstalls()
		{
				return gameInstalls;
		}

		@Nullable
		public String getAvatar()
		{
				return avatar;
		}

		public Level getCurrentLevel()
		{
				return currentLevel;
		}

		public NextLevel getNextLevel()
		{
				return nextLevel;
		}

		public String getGeo()
		{
				return geo;
		}

		public String getVkId()
		{
				return vkId;
		}

		public String getFbId()
		{
				return fbId;
		}

		public String getGpId()
		{
				return gpId;
		}

		public String getFacebookUid()
		{
				return facebookUid;
		}

		public String getGooglePlusAuthenticateCode()
		{
				return googlePlusAuthenticateCode;
		}

		public String getVkAccessToken()
		{
				return vkAccessToken;
		}

		/**
		 * Returns incoming action balance plus partner balance minus outgoing balance, for example
		 * 150 + 50 - 30 = 170. A null account throws inside the try, and the exception is
		 * swallowed, so the result stays 0.
		 */
		public int getBalance()
		{
				int result = 0;
				try {
						result = account.getBalanceActionIn() + account.getBalancePartnerIn() - account.getBalanceOut();
				} catch (Exception e) {

				}
				return result;
		}

		/**
		 * Uses the same sum as getBalance, followed directly by the cent sign with no space, for
		 * example "170¢". When account is null, the caught exception leaves the fallback text "0
		 * ¢", which has a space.
		 */
		public String getBalanceWithCent()
		{
				String result = "0 ¢";
				try {
						result = (account.getBalanceActionIn() + account.getBalancePartnerIn() - account.getBalanceOut()) + "¢";
				} catch (Exception e) {

				}
				return result;
		}


		/**
		 * Returns 0 when there is no current level or its install count is 0, and 100 when there
		 * is no next level. Otherwise it computes done * 100 / (done + left) with integer
		 * division. For example, 30 installs with 20 left gives 3000 / 50 = 60, and 1 install with
		 * 2 left gives 100 / 3 = 33.
		 */
		public int getCompletedPercent()
		{
				int result = 0;
				if (currentLevel != null && currentLevel.getInstallCount() != 0) {
						if (nextLevel == null) {
								result = 100;
						} else {
								result = (currentLevel.getInstallCount() * 100) / (currentLevel.getInstallCount() + nextLevel.getInstallLeftCount());
						}
				}
				return result;
		}

		/**
		 * Checks the Facebook, VK and Google ids in that order and returns true as soon as one
		 * passes StringUtils.isStringOk.
		 */
		public boolean isSocialConfirmed()
		{
				return StringUtils.isStringOk(fbId) || StringUtils.isStringOk(vkId) || StringUtils.isStringOk(gpId);
		}

		/**
		 * Current level data; getCompletedPercent reads only its installCount.
		 */
		public class Level implements Serializable {
				private int levelNumber;
				private int installCount;
				private int bonusPercent;
				private int installLeftCount;
				private String name;

				public int getLevelNumber()
				{
						return levelNumber;
				}

				public int getInstallCount()
				{
						return installCount;
				}

				public int getBonusPercent()
				{
						return bonusPercent;
				}

				public int getInstallLeftCount()
				{
						return installLeftCount;
				}

				public String getName()
				{
						return name;
				}
		}

		/**
		 * Next level data. When it is absent, progress reports 100; otherwise only
		 * installLeftCount is used in the percentage.
		 */
		public class NextLevel implements Serializable {
				private int levelNumber;
				private int installCount;
				private int bonusPercent;
				private int installLeftCount;
				private String name;
				private int lostInsalls;
				private int percent;

				public int getLevelNumber()
				{
						return levelNumber;
				}

				public int getInstallCount()
				{
						return installCount;
				}

				public int getBonusPercent()
				{
						return bonusPercent;
				}

				public int getInstallLeftCount()
				{
						return installLeftCount;
				}

				public String getName()
				{
						return name;
				}

				public int getPercent()
				{
						return percent;
				}

				public int getLostInsalls()
				{
						return lostInsalls;
				}
		}
}
