package de.blinkt.openvpn.categories.splash.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import de.blinkt.openvpn.AppHarness;
import de.blinkt.openvpn.activities.MainActivity;
import de.blinkt.openvpn.commoncomponents.domain.model.ConfigFile;
import de.blinkt.openvpn.commoncomponents.util.sharedpreferences.SharedPreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.util.List;

public class SplashActivityTest extends AppHarness {

    @Test
    public void launchAsksForThePermissionsThatTheDownloadNeeds() {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);

        assertArrayEquals(new String[]{Manifest.permission.GET_ACCOUNTS,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void launchStoresTheTimeLeftAndTheThreeZoneFilesThenOpensMainActivity() throws Exception {
        startServer();
        addGoogleAccount();

        SplashActivity splash = launchAndGrant();
        runUntilStarted(MainActivity.class);

        assertTrue(splash.isFinishing());
        SharedPreferencesManager preferences = SharedPreferencesManager.getPreferenceManagerInstance();
        assertEquals("0", preferences.getVpnTimeLeftFromShared());
        List<ConfigFile> files = preferences.getConfigListFromShared().getConfigFiles();
        String[] zones = {"hk", "china", "usa"};
        assertEquals(zones.length, files.size());
        for (int i = 0; i < zones.length; i++) {
            assertEquals(zones[i] + ".ovpn", files.get(i).getmFile().getName());
            assertTrue(new String(Files.readAllBytes(files.get(i).getmFile().toPath()))
                    .contains("remote " + zones[i] + ".vpn.invalid 1194"));
        }
    }
}
