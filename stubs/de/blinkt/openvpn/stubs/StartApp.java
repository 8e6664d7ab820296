/*
 * The start (README): the host's part of running the app, with Robolectric standing in for the
 * device. It starts the API server stand-in with two vouchers, points the app at it, puts a Google
 * account on the device, launches SplashActivity and grants the permissions that it asks for, lets
 * the app run until MainActivity opens, and prints what a user would see.
 * Run: mvn -B -q test -Dtest=StartApp
 */
package de.blinkt.openvpn.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import de.blinkt.openvpn.AppHarness;
import de.blinkt.openvpn.R;
import de.blinkt.openvpn.activities.MainActivity;
import de.blinkt.openvpn.commoncomponents.domain.model.ConfigFile;
import de.blinkt.openvpn.commoncomponents.util.sharedpreferences.SharedPreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

public class StartApp extends AppHarness {

    @Test
    public void start() throws Exception {
        startServer("WELCOME-1", "WELCOME-2");
        System.out.println("API server stand-in at " + server.getUrl() + ", vouchers WELCOME-1 and WELCOME-2");
        addGoogleAccount();

        System.out.println("Launching SplashActivity, granting "
                + String.join(", ", shadowOf(launchAndGrant()).getLastRequestedPermission().requestedPermissions));
        Intent main = runUntilStarted(MainActivity.class);
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("Started " + main.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        System.out.println("Home page, time left: '"
                + ((TextView) activity.findViewById(R.id.tv_time_left)).getText() + "' (stored: "
                + SharedPreferencesManager.getPreferenceManagerInstance().getVpnTimeLeftFromShared() + " s)");
        System.out.println("Public IP: " + SharedPreferencesManager.getPreferenceManagerInstance().getIpFromShared());
        for (ConfigFile file : SharedPreferencesManager.getPreferenceManagerInstance().getConfigListFromShared().getConfigFiles()) {
            System.out.println("Downloaded " + file.getmFile() + " on " + file.getDateDownloaded() + ":\n"
                    + new String(Files.readAllBytes(file.getmFile().toPath())));
        }
    }
}
