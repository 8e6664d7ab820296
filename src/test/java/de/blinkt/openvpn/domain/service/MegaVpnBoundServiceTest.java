package de.blinkt.openvpn.domain.service;

import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MegaVpnBoundServiceTest {

    @Test
    public void bindingGivesTheLocalBinderOfTheService() {
        MegaVpnBoundService service = Robolectric.buildService(MegaVpnBoundService.class).create().get();

        MegaVpnBoundService.LocalBinder binder =
                (MegaVpnBoundService.LocalBinder) service.onBind(new Intent(service, MegaVpnBoundService.class));

        assertSame(service, binder.getService());
    }
}
