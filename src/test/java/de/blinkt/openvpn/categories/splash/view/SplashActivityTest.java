package de.blinkt.openvpn.categories.splash.view;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launchAsksForThePermissionsThatTheDownloadNeeds() {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);

        assertArrayEquals(new String[]{Manifest.permission.GET_ACCOUNTS,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
