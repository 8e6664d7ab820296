/*
 * Tests the zone broadcast receiver by sending it explicit broadcasts, as another app would, and
 * then reading the shared preferences and the broadcasts the app sent. Each test starts with
 * GET_ACCOUNTS granted. Whether a Google account exists decides whether a zone is stored or
 * refused with state 11.
 */
package de.blinkt.openvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import de.blinkt.openvpn.activities.DisconnectVPN;
import de.blinkt.openvpn.commoncomponents.util.sharedpreferences.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ZoneBroadcastTest extends AppHarness {

    @Before
    public void grantAccounts() {
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
    }

    /** As another app sends it: to the receiver by name, with the zone as an int extra. */
    private void sendZone(int zone) {
        // The intent names its component, so no intent filter is involved; idling the main looper
        // makes the receiver run before the asserts.
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, ZoneBroadcast.class))
                .putExtra(ZoneBroadcast.TAG_RECEIVED_ZONE, zone));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void zonesOneToThreeAreStoredByName() {
        addGoogleAccount();
        String[] names = {"usa", "china", "hk"};
        // Zone numbers map to names in order: 1 is usa, 2 is china, 3 is hk.
        for (int zone = 1; zone <= 3; zone++) {
            sendZone(zone);
            assertEquals(names[zone - 1], SharedPreferencesManager.getPreferenceManagerInstance().getZoneFromShared());
        }
    }

    @Test
    public void zone99SendsState11AndDisconnectForgetsTheZone() {
        addGoogleAccount();
        sendZone(1);
        // Zone 99 comes after zone 1, so there is a stored zone for DisconnectVPN to remove.
        sendZone(99);

        assertEquals(11, lastVpnState());
        Intent disconnect = shadowOf(app).getNextStartedActivity();
        assertEquals(DisconnectVPN.class.getName(), disconnect.getComponent().getClassName());
        // setup runs the started activity's onCreate, which removes the stored zone and finishes.
        Robolectric.buildActivity(DisconnectVPN.class, disconnect).setup();
        assertNull(SharedPreferencesManager.getPreferenceManagerInstance().getZoneFromShared());
    }

    @Test
    public void withNoGoogleAccountItSendsState11AndAsksForOne() {
        sendZone(1);

        assertEquals(11, lastVpnState());
        assertEquals("Please Check Your Google Account.", ShadowToast.getTextOfLatestToast());
        // The zone was refused, so nothing was stored.
        assertNull(SharedPreferencesManager.getPreferenceManagerInstance().getZoneFromShared());
    }
}
