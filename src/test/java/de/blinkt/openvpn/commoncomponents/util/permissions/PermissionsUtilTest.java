package de.blinkt.openvpn.commoncomponents.util.permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionsUtilTest {

    @Test
    public void listsTheMissingPermissionsUntilAllAreGranted() {
        Application app = RuntimeEnvironment.getApplication();
        String[] needed = {Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE};
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);

        assertFalse(PermissionsUtil.hasPermissions(app, needed));
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                PermissionsUtil.getNonGrantedPermissions(app, needed));

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(PermissionsUtil.hasPermissions(app, needed));
        assertArrayEquals(new String[0], PermissionsUtil.getNonGrantedPermissions(app, needed));
    }
}
