package de.blinkt.openvpn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import de.blinkt.openvpn.categories.splash.view.SplashActivity;
import de.blinkt.openvpn.commoncomponents.context.MegaVPNApp;
import de.blinkt.openvpn.commoncomponents.domain.restadapter.MegaVPNRestAdapter;
import de.blinkt.openvpn.commoncomponents.util.accounts.AccountManagerUtil;
import de.blinkt.openvpn.commoncomponents.util.accounts.IdentifierManager;
import de.blinkt.openvpn.commoncomponents.util.constants.Constants;
import de.blinkt.openvpn.commoncomponents.util.datetime.DateTimeUtil;
import de.blinkt.openvpn.commoncomponents.util.sharedpreferences.SharedPreferencesManager;
import de.blinkt.openvpn.stubs.ApiServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a device and its user would: each test gets the app's process-wide singletons
 * fresh (the JVM outlives Robolectric's application), and may start the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected Application app;
    protected ApiServerStub server;

    @Before
    public void freshProcess() throws Exception {
        Class<?>[] singletons = {SharedPreferencesManager.class, AccountManagerUtil.class,
                IdentifierManager.class, DateTimeUtil.class, MegaVPNRestAdapter.class};
        String[] fields = {"mSharedPreferencesManager", "mAccountManagerUtil", "mIdentifierManager",
                "mDateTimeManager", "mMegaVPNRestAdapter"};
        for (int i = 0; i < singletons.length; i++) {
            Field field = singletons[i].getDeclaredField(fields[i]);
            field.setAccessible(true);
            field.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        MegaVPNApp.sApplicationContext = app;
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Points the app's API calls and, as its proxy, the IP check at the stand-in. */
    protected ApiServerStub startServer(String... vouchers) throws Exception {
        server = new ApiServerStub(0, vouchers);
        Constants.webServiceURL = server.getUrl();
        useProxy(server.getProxyPort());
        return server;
    }

    protected static void useProxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** The state in the last com.kata.vpn.state broadcast that the app sent. */
    protected int lastVpnState() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.kata.vpn.state", last.getAction());
        return last.getIntExtra("state", -1);
    }

    protected void addGoogleAccount() {
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.google"));
    }

    /** Launches SplashActivity and grants what it asks for, as the user would. */
    protected SplashActivity launchAndGrant() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        return splash;
    }

    /** Lets the main looper run until an activity of that class was started, and returns its intent. */
    protected Intent runUntilStarted(Class<?> activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        runUntil(() -> {
            for (Intent next; started[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** Lets the main looper run, while the network calls go on in their threads, until done. */
    protected static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
