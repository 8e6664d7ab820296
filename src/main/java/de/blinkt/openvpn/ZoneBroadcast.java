/*
 * Receives a broadcast with an int zone extra. When the GET_ACCOUNTS permission is granted and the
 * device has at least one Google account, it logs every extra and stores the server tag for zones
 * 1 to 3 through getServer. For zone 99 it also broadcasts state 11 and launches DisconnectVPN.
 * With the permission granted but no Google account, it broadcasts state 11 and shows a toast
 * instead.
 */
package de.blinkt.openvpn;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import de.blinkt.openvpn.activities.DisconnectVPN;
import de.blinkt.openvpn.commoncomponents.util.constants.Constants;
import de.blinkt.openvpn.commoncomponents.util.sharedpreferences.SharedPreferencesManager;

public class ZoneBroadcast extends BroadcastReceiver {

    /**
     * Extra key the sender must use for the zone; getInt returns 0 when the key is absent, and 0
     * matches no case in getServer.
     */
    public static final String TAG_RECEIVED_ZONE ="zone";
    private  String TAG = "ZoneBroadcast";

    @Override
    public void onReceive(Context context, Intent intent) {
            // Runs before anything else because getServer writes through the static preferences
            // instance that this call sets up.
            SharedPreferencesManager.init(context);
            int zone = intent.getExtras().getInt(TAG_RECEIVED_ZONE);
            AccountManager manager = AccountManager.get(context);
            // Without GET_ACCOUNTS the receiver does nothing at all: no state broadcast, no toast.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
                Account[] accounts = manager.getAccountsByType("com.google");
                if (accounts.length > 0) {
                    Bundle bundle = intent.getExtras();
                    // Debug dump of each extra as key, value and runtime class name.
                    for (String key : bundle.keySet()) {
                        Object value = bundle.get(key);
                        Log.d(TAG, String.format("%s %s (%s)", key,
                                value.toString(), value.getClass().getName()));
                    }

                    Log.d(TAG,"MegaVPN APP Toast Receive:  "+intent.getExtras().getInt(TAG_RECEIVED_ZONE));
                    Log.d(TAG, "should connect to vpnProfile: " + intent.getExtras().getInt(TAG_RECEIVED_ZONE));

                    // Runs before the zone 99 check, so zones 1 to 3 are stored right away; for 99
                    // no case matches and nothing is stored.
                    getServer(context, zone);

                    // Zone 99 requests a disconnect
                    if(zone == 99) {

                        sendVpnMessage(context, 11);
                        Intent start = new Intent(context, DisconnectVPN.class);
                        start.putExtra("Key","1");
                        // Required because a receiver context is not an Activity, and starting an
                        // Activity from outside one needs a new task.
                        start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(start);
                    }

                } else {
                    sendVpnMessage(context, 11);
                    Toast.makeText(context, "Please Check Your Google Account.",
                            Toast.LENGTH_SHORT).show();
                }
            }
    }


    /**
     * Maps zone 1, 2 or 3 to the USA, China or Hong Kong server tag from Constants and saves that
     * tag to shared preferences. Any other zone leaves preferences unchanged and returns the empty
     * string.
     */
    private String getServer(Context context,int zone) {

        String myReturn = "";

                switch (zone){
                    case 1:
                        myReturn = Constants.TAG_USA_SERVER;
                        SharedPreferencesManager.getPreferenceManagerInstance().putZoneFromBroadcastToShared(myReturn);
                        break;
                    case 2:
                        myReturn = Constants.TAG_CHINA_SERVER;
                        SharedPreferencesManager.getPreferenceManagerInstance().putZoneFromBroadcastToShared(myReturn);
                        break;
                    case 3:
                        myReturn = Constants.TAG_HONGKONG_SERVER;
                        SharedPreferencesManager.getPreferenceManagerInstance().putZoneFromBroadcastToShared(myReturn);
                        break;
                        default:
                }

    return myReturn;
    }


    /**
     * Sends the given number as the int extra "state" on the VPN state action, to any receiver
     * registered for that action.
     */
    private void sendVpnMessage(Context context,int vpnstate){

        Intent i = new Intent();
        i.setAction("com.kata.vpn.state");
        i.putExtra("state",vpnstate);

        context.sendBroadcast(i);
    }

}
