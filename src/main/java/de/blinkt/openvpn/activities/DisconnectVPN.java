package de.blinkt.openvpn.activities;

import android.app.Activity;
import android.os.Bundle;

import de.blinkt.openvpn.commoncomponents.util.sharedpreferences.SharedPreferencesManager;

/**
 * Started by ZoneBroadcast for zone 99: forgets the zone received, and closes.
 */
public class DisconnectVPN extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferencesManager.init(this);
        SharedPreferencesManager.getPreferenceManagerInstance().removeZoneFromBroadcastToShared();
        finish();
    }
}
