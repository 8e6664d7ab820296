/*
 * Tests the splash end to end against the ApiServerStub started by AppHarness. It checks the
 * permission prompt, and on success the stored time left, the three downloaded zone files and the
 * account note. It also checks the toast shown for a refusal, an HTTP error and a failed download.
 * Each run is driven by launchAndGrant, then by running the main looper until MainActivity starts
 * or a toast appears.
 */
package de.blinkt.openvpn.categories.splash.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import de.blinkt.openvpn.AppHarness;
import de.blinkt.openvpn.activities.MainActivity;
import de.blinkt.openvpn.commoncomponents.domain.model.ConfigFile;
import de.blinkt.openvpn.commoncomponents.util.constants.Constants;
import de.blinkt.openvpn.commoncomponents.util.sharedpreferences.SharedPreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class SplashActivityTest extends AppHarness {

    @Test
    public void launchAsksForThePermissionsThatTheDownloadNeeds() {
        // No permission has been granted yet, so onCreate must prompt for all three.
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
        // Returns only once the splash's success callback has started MainActivity, while its
        // network calls run in other threads.
        runUntilStarted(MainActivity.class);

        assertTrue(splash.isFinishing());
        SharedPreferencesManager preferences = SharedPreferencesManager.getPreferenceManagerInstance();
        assertEquals("0", preferences.getVpnTimeLeftFromShared());
        List<ConfigFile> files = preferences.getConfigListFromShared().getConfigFiles();
        // The files are stored in this order, hk first, each named after its zone plus .ovpn and
        // holding that zone's remote line.
        String[] zones = {"hk", "china", "usa"};
        assertEquals(zones.length, files.size());
        for (int i = 0; i < zones.length; i++) {
            assertEquals(zones[i] + ".ovpn", files.get(i).getmFile().getName());
            assertTrue(new String(Files.readAllBytes(files.get(i).getmFile().toPath()))
                    .contains("remote " + zones[i] + ".vpn.invalid 1194"));
        }
        // The account's note stays in the app's own files, out of other apps' reach
        assertFalse(new File(Environment.getExternalStorageDirectory(), "mgvpn.txt").exists());
        // The note begins with the Google account's name followed by a line break.
        assertTrue(new String(Files.readAllBytes(new File(app.getFilesDir(), "mgvpn.txt").toPath()))
                .startsWith("user@example.com" + System.lineSeparator()));
    }

    private String launchUntilToast() throws Exception {
        launchAndGrant();
        runUntil(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theServersRefusalIsShownOnTheSplash() throws Exception {
        // No Google account is added here, and the toast shows the refusal message the server
        // returns.
        startServer();
        assertEquals("failed", launchUntilToast());
    }

    @Test
    public void anHttpErrorFromTheServerIsShownOnTheSplash() throws Exception {
        startServer();
        // The base URL now points at a path the server does not serve, so the HTTP status text is
        // what the toast shows.
        Constants.webServiceURL = server.getUrl() + "missing/";
        addGoogleAccount();
        assertEquals("Not Found", launchUntilToast());
    }

    @Test
    public void aFailedDownloadIsShownAndStoresNoList() throws Exception {
        startServer();
        addGoogleAccount();
        // A directory named hk.ovpn makes writing that file fail, so its download returns null.
        new File(Environment.getExternalStorageDirectory(), "hk.ovpn").mkdirs();

        assertEquals("Download failed", launchUntilToast());
        // The failed download leaves no list stored.
        assertNull(SharedPreferencesManager.getPreferenceManagerInstance().getConfigListFromShared());
    }
}
