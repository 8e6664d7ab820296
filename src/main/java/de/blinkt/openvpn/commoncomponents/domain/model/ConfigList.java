package de.blinkt.openvpn.commoncomponents.domain.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * The downloaded config files, stored as JSON in the shared preferences.
 */
public class ConfigList {

    private List<ConfigFile> configFiles;

    public List<ConfigFile> getConfigFiles() {
        return configFiles;
    }

    public void setConfigFiles(List<ConfigFile> configFiles) {
        this.configFiles = configFiles;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
