/*
 * Tests GetIpFromServer, whose IP check goes through the HTTP proxy that AppHarness sets. A
 * working proxy's answer is stored as the public IP, and a refused connection yields the exception
 * text ending in an error number.
 */
package de.blinkt.openvpn.commoncomponents.util.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.blinkt.openvpn.AppHarness;
import de.blinkt.openvpn.commoncomponents.util.sharedpreferences.SharedPreferencesManager;

import org.junit.Test;

import java.net.ServerSocket;

public class GetIpFromServerTest extends AppHarness {

    @Test
    public void storesTheAnswerOfTheIpCheckerAsPublicIp() throws Exception {
        startServer();

        new GetIpFromServer().execute();
        // The instance is checked for null first, because it is reset before each test and may
        // only be set once the task has run.
        runUntil(() -> SharedPreferencesManager.mSharedPreferencesManager != null
                && !SharedPreferencesManager.getPreferenceManagerInstance().getIpFromShared().isEmpty());

        assertEquals("127.0.0.1", SharedPreferencesManager.getPreferenceManagerInstance().getIpFromShared());
    }

    @Test
    public void aFailedCheckGivesTheErrorTextWithItsNumber() throws Exception {
        int closedPort;
        // Binding and then closing a socket yields a port that nothing listens on.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        useProxy(closedPort);

        // Called directly on this thread, so the result can be checked without running the looper.
        String result = new GetIpFromServer().doInBackground();
        assertTrue(result, result.startsWith("java.net.ConnectException") && result.endsWith("Error: 2"));
    }
}
