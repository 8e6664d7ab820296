/*
 * Holds a JSON reply mapped by Gson through the SerializedName keys: a status string and three
 * config sources. SplashServiceImpl reads the sources only when Status equals "success", ignoring
 * case. It downloads Config as the USA file, Config1 as the China file and Config2 as the Hong
 * Kong file. toString turns the object back into JSON for the logs.
 */
package de.blinkt.openvpn.categories.splash.model.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GetConfigFileResponse {

    @SerializedName("Status")
    private String Status;

    @SerializedName("Config")
    private String Config;

    @SerializedName("Config1")
    private String Config1;

    @SerializedName("Config2")
    private String Config2;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getConfig() {
        return Config;
    }

    public void setConfig(String config) {
        Config = config;
    }

    public String getConfig1() {
        return Config1;
    }

    public void setConfig1(String config1) {
        Config1 = config1;
    }

    public String getConfig2() {
        return Config2;
    }

    public void setConfig2(String config2) {
        Config2 = config2;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
