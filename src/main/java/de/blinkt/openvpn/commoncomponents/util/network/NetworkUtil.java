package de.blinkt.openvpn.commoncomponents.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Single-instance enum holding no state.
 */
public enum NetworkUtil
{
    INSTANCE;
    public boolean isNetworkAvailable(Context ctx)
    {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // && binds tighter than ||, so this reads (mobile and connected) or (wifi and connected);
        // other transports such as Ethernet count as unavailable.
        return activeNetworkInfo != null && (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED
                || activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI
                && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Return the current mac address which in a string format.
     *
     * @param context the activity context
     * @return either the mac address or an empty string
     */
    public String getIpMacAddress(Context context)
    {
        String ipMacAddress;
        WifiManager wifiManager = (WifiManager) context.getSystemService (Context.WIFI_SERVICE);
        WifiInfo wInfo = wifiManager.getConnectionInfo ();

        // test whether the mac address has been assigned the value, and if it has then assign it to the return value otherwise assign empty string
        if(wInfo.getMacAddress () != null)
        {
            ipMacAddress = wInfo.getMacAddress ();
        }
        else
        {
            ipMacAddress = "";
        }

        return ipMacAddress;
    }

    public String getIpAddress(Context context)
    {
        String ipAddress;

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        // network address as a raw integer
        if(wifiInfo.getIpAddress() != 0)
            ipAddress = String.valueOf(wifiInfo.getIpAddress());
        else
            ipAddress = "";

        return ipAddress;
    }

}
