/*
 * Serializable holder of one Configuration that has no setter or constructor argument, so it stays
 * null unless filled by reflection.
 */
package com.telronor.app_s.models.data.configurations;

import java.io.Serializable;

public class ClientConfigurations implements Serializable {
    private Configuration configuration;

    public Configuration getConfiguration() {
        return configuration;
    }
}
