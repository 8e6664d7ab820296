package de.blinkt.openvpn.commoncomponents.util.network;

import static org.junit.Assert.assertEquals;

import de.blinkt.openvpn.AppHarness;
import de.blinkt.openvpn.commoncomponents.util.sharedpreferences.SharedPreferencesManager;

import org.junit.Test;

public class GetIpFromServerTest extends AppHarness {

    @Test
    public void storesTheAnswerOfTheIpCheckerAsPublicIp() throws Exception {
        startServer();

        new GetIpFromServer().execute();
        runUntil(() -> SharedPreferencesManager.mSharedPreferencesManager != null
                && !SharedPreferencesManager.getPreferenceManagerInstance().getIpFromShared().isEmpty());

        assertEquals("127.0.0.1", SharedPreferencesManager.getPreferenceManagerInstance().getIpFromShared());
    }
}
