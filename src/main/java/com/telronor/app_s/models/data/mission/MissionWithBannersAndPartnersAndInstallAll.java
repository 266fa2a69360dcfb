/*
 * Extends the missions, promos and partners bundle with a device install-all bonus. The
 * constructor passes the first three arguments to the superclass and keeps the bonus, which has no
 * setter, so it is fixed once the object is built.
 */
package com.telronor.app_s.models.data.mission;

import com.telronor.app_s.models.data.partners.Partners;
import com.telronor.app_s.models.data.promo.Promos;
import com.telronor.app_s.models.responses.DeviceInstallAllBonus;

public class MissionWithBannersAndPartnersAndInstallAll extends MissionsWithBannersAndPartners {
    private DeviceInstallAllBonus deviceInstallAllBonus;
    public MissionWithBannersAndPartnersAndInstallAll(Promos promos, MissionsList missionsList, Partners partners, DeviceInstallAllBonus deviceInstallAllBonus) {
        super(promos, missionsList, partners);
        this.deviceInstallAllBonus = deviceInstallAllBonus;
    }
    public DeviceInstallAllBonus getDeviceInstallAllBonus() {
        return deviceInstallAllBonus;
    }

}
