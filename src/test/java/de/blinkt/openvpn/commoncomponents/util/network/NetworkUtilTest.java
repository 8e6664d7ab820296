package de.blinkt.openvpn.commoncomponents.util.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

    @Test
    public void onlyAConnectedMobileOrWifiNetworkCounts() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        int[] types = {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI,
                ConnectivityManager.TYPE_ETHERNET, ConnectivityManager.TYPE_WIFI};
        NetworkInfo.State[] states = {NetworkInfo.State.CONNECTED, NetworkInfo.State.CONNECTED,
                NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED};
        boolean[] available = {true, true, false, false};
        for (int i = 0; i < types.length; i++) {
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, types[i], 0,
                    true, states[i]));
            assertEquals(available[i], NetworkUtil.INSTANCE.isNetworkAvailable(app));
        }
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(false, NetworkUtil.INSTANCE.isNetworkAvailable(app));
    }
}
