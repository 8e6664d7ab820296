package de.blinkt.openvpn.commoncomponents.util.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import de.blinkt.openvpn.commoncomponents.domain.model.ConfigFile;
import de.blinkt.openvpn.commoncomponents.domain.model.ConfigList;

public class SharedPreferencesManager {

    public static SharedPreferences mSharedPreferences;
    public static SharedPreferencesManager mSharedPreferencesManager;

    public static void init(Context mContext) {
        if (mSharedPreferencesManager == null) {
            mSharedPreferencesManager = new SharedPreferencesManager();
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        }
    }

    public static SharedPreferencesManager getPreferenceManagerInstance() {
        if (mSharedPreferencesManager == null) {
            throw new IllegalStateException("Call SharedPreferencesManager.init() inside the onCreate()");
        }
        return mSharedPreferencesManager;
    }


    public void putVpnTimeLeftToShared(String timeLeft) {
        mSharedPreferences.edit().putString("VpnTimeLeft", timeLeft).apply();
    }

    public String getVpnTimeLeftFromShared() {
        return mSharedPreferences.getString("VpnTimeLeft", "");
    }

    public void setUserPasswordToShared(String userPassword) {
        mSharedPreferences.edit().putString("UserPassword", userPassword).apply();
    }

    public String getUserPasswordFromShared() {
        return mSharedPreferences.getString("UserPassword", null);
    }

    public void putReceivedZoneToShared(String rozones) {
        mSharedPreferences.edit().putString("ReceivedZone", rozones).apply();
    }

    public String getReceivedZoneFromShared() {
        return mSharedPreferences.getString("ReceivedZone", null);
    }


    public void putConfigFilesToShared(String configItem) {
        mSharedPreferences.edit().putString("ConfigFile", configItem).apply();
    }

    public ConfigFile getConfigFilesFromShared() {
        String configItem = mSharedPreferences.getString("ConfigFile", null);
        return (configItem != null) ? new Gson().fromJson(configItem, ConfigFile.class) : null;
    }

    public void putConfigListToShared(String configItem) {
        mSharedPreferences.edit().putString("ConfigFileList", configItem).apply();
    }

    public ConfigList getConfigListFromShared() {
        String configItem = mSharedPreferences.getString("ConfigFileList", null);
        return (configItem != null) ? new Gson().fromJson(configItem, ConfigList.class) : null;
    }

    public void putCurrentDateSync(String dateVal) {
        mSharedPreferences.edit().putString("CurrentDate", dateVal).apply();
    }

    public String getCurrentDateSync() {
        return mSharedPreferences.getString("CurrentDate", null);
    }

    public void putZoneFromBroadcastToShared(String zone) {
        mSharedPreferences.edit().putString("ZoneTag", zone).apply();
    }

    public String getZoneFromShared() {
        return mSharedPreferences.getString("ZoneTag", null);
    }

    public void putIpToShared(String ip) {
        mSharedPreferences.edit().putString("PublicIp", ip).apply();
    }

    public String getIpFromShared() {
        return mSharedPreferences.getString("PublicIp", "");
    }

    public void removeZoneFromBroadcastToShared() {
        mSharedPreferences.edit().remove("ZoneTag").apply();
    }
}
