package de.blinkt.openvpn.domain.service;

import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MegaVpnBoundServiceTest {

    @Test
    public void bindingGivesTheLocalBinderOfTheServiceWhosePollingEndsWithIt() throws Exception {
        ServiceController<MegaVpnBoundService> controller = Robolectric.buildService(MegaVpnBoundService.class);
        MegaVpnBoundService service = controller.create().get();

        MegaVpnBoundService.LocalBinder binder =
                (MegaVpnBoundService.LocalBinder) service.onBind(new Intent(service, MegaVpnBoundService.class));

        assertSame(service, binder.getService());

        controller.destroy();
        long end = System.currentTimeMillis() + 5000;
        while (pollingThreadsAlive()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the polling thread outlived the service");
            }
            Thread.sleep(50);
        }
    }

    private static boolean pollingThreadsAlive() {
        return Thread.getAllStackTraces().values().stream().anyMatch(frames -> Arrays.stream(frames)
                .anyMatch(frame -> frame.getClassName().startsWith(MegaVpnBoundService.class.getName() + "$")));
    }
}
