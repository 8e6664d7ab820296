/*
 * Tests the crash handling installed by MegaVPNApp.onCreate: an uncaught exception on another
 * thread must start the splash again first, and then be handed on to the handler that was
 * installed before.
 */
package de.blinkt.openvpn.commoncomponents.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import de.blinkt.openvpn.AppHarness;
import de.blinkt.openvpn.categories.splash.view.SplashActivity;

import org.junit.Test;

public class MegaVPNAppTest extends AppHarness {

    @Test
    public void aCrashRelaunchesTheSplashThenReachesTheEarlierHandler() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handed = new Throwable[1];
        Intent[] relaunchedBeforeHandOn = new Intent[1];
        // Like Android's, which ends the process: what is not done before it never happens
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            handed[0] = throwable;
            // Read at hand-on time, so the relaunch must already be queued when the earlier
            // handler runs.
            relaunchedBeforeHandOn[0] = shadowOf(app).peekNextStartedActivity();
        });
        try {
            app.onCreate();
            RuntimeException crash = new RuntimeException("crash");
            // Thrown on its own thread so that the default handler, not JUnit, receives it; join
            // waits until the handling is done.
            Thread thread = new Thread(() -> {
                throw crash;
            });
            thread.start();
            thread.join();

            assertSame(crash, handed[0]);
            Intent relaunch = relaunchedBeforeHandOn[0];
            assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
            // From the application context, Android starts it only in a new task
            int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
            assertEquals(flags, relaunch.getFlags() & flags);
        } finally {
            // Restored so that later tests in the same JVM keep the usual handler.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
