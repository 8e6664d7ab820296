/*
 * Wraps the app's default SharedPreferences behind a process-wide singleton. It stores strings
 * under keys from Constants and turns two stored JSON strings back into ConfigFile and ConfigList
 * objects with Gson. init must run once with a Context before getPreferenceManagerInstance is
 * used, and both the instance and the preferences sit in static fields shared by every caller.
 * Each put writes through apply(), so later reads in the process see the value at once while the
 * disk write happens in the background.
 */
package de.blinkt.openvpn.commoncomponents.util.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import de.blinkt.openvpn.commoncomponents.domain.model.ConfigFile;
import de.blinkt.openvpn.commoncomponents.domain.model.ConfigList;
import de.blinkt.openvpn.commoncomponents.util.constants.Constants;

public class SharedPreferencesManager {

    public static SharedPreferences mSharedPreferences;
    public static SharedPreferencesManager mSharedPreferencesManager;

    /**
     * Only the first call has effect. Later calls, even with another Context, keep the preferences
     * found the first time.
     */
    public static void init(Context mContext) {
        if (mSharedPreferencesManager == null) {
            mSharedPreferencesManager = new SharedPreferencesManager();
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        }
    }

    /**
     * Throws IllegalStateException until init has been called.
     */
    public static SharedPreferencesManager getPreferenceManagerInstance() {
        if (mSharedPreferencesManager == null) {
            throw new IllegalStateException("Call SharedPreferencesManager.init() inside the onCreate()");
        }
        return mSharedPreferencesManager;
    }


    public void putVpnTimeLeftToShared(String timeLeft) {
        mSharedPreferences.edit().putString(Constants.VPN_TIME_LEFT_TAG, timeLeft).apply();
    }

    public String getVpnTimeLeftFromShared() {
        // A missing value reads as an empty string here. The other string getters return null
        // instead, except getIpFromShared, so callers must check against the matching default.
        return mSharedPreferences.getString(Constants.VPN_TIME_LEFT_TAG, "");
    }

    public void setUserPasswordToShared(String userPassword) {
        mSharedPreferences.edit().putString(Constants.USER_PASSWORD_SHARED_TAG, userPassword).apply();
    }

    public String getUserPasswordFromShared() {
        return mSharedPreferences.getString(Constants.USER_PASSWORD_SHARED_TAG, null);
    }

    public void putReceivedZoneToShared(String receivedZone) {
        mSharedPreferences.edit().putString(Constants.RECEIVED_ZONE, receivedZone).apply();
    }

    public String getReceivedZoneFromShared() {
        return mSharedPreferences.getString(Constants.RECEIVED_ZONE, null);
    }


    public void putConfigFilesToShared(String configItem) {
        mSharedPreferences.edit().putString(Constants.TAG_CONFIG, configItem).apply();
    }

    public ConfigFile getConfigFilesFromShared() {
        String configItem = mSharedPreferences.getString(Constants.TAG_CONFIG, null);
        // Returns null when nothing is stored. Otherwise the text is parsed as JSON into
        // ConfigFile, and malformed JSON makes Gson throw JsonSyntaxException.
        return (configItem != null) ? new Gson().fromJson(configItem, ConfigFile.class) : null;
    }

    public void putConfigListToShared(String configItem) {
        mSharedPreferences.edit().putString(Constants.TAG_CONFIG_LIST, configItem).apply();
    }

    public ConfigList getConfigListFromShared() {
        String configItem = mSharedPreferences.getString(Constants.TAG_CONFIG_LIST, null);
        // Same null-or-parse rule as getConfigFilesFromShared, applied to the list key and
        // ConfigList.
        return (configItem != null) ? new Gson().fromJson(configItem, ConfigList.class) : null;
    }

    public void putCurrentDateSync(String dateVal) {
        mSharedPreferences.edit().putString(Constants.TAG_DATE_CURRENT, dateVal).apply();
    }

    public String getCurrentDateSync() {
        return mSharedPreferences.getString(Constants.TAG_DATE_CURRENT, null);
    }

    public void putZoneFromBroadcastToShared(String zone) {
        mSharedPreferences.edit().putString(Constants.TAG_ZONE, zone).apply();
    }

    public String getZoneFromShared() {
        return mSharedPreferences.getString(Constants.TAG_ZONE, null);
    }

    public void putIpToShared(String ip) {
        mSharedPreferences.edit().putString(Constants.PUBLIC_IP, ip).apply();
    }

    public String getIpFromShared() {
        // Like the time-left getter, this defaults to an empty string rather than null.
        return mSharedPreferences.getString(Constants.PUBLIC_IP, "");
    }

    /**
     * Clears only the key written by putZoneFromBroadcastToShared. The key behind
     * getReceivedZoneFromShared is separate and stays untouched.
     */
    public void removeZoneFromBroadcastToShared() {
        mSharedPreferences.edit().remove(Constants.TAG_ZONE).apply();
    }
}
