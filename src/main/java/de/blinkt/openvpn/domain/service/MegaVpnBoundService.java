/*
 * Runs as a bound Android service that starts a background thread in onCreate, which calls
 * startRequestToAPI roughly every half second. Clients in the same process get the service object
 * from onBind through LocalBinder. The volatile shouldRun flag ties onDestroy to that thread and
 * lets the lifecycle stop the loop.
 */
package de.blinkt.openvpn.domain.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class MegaVpnBoundService extends Service {
    public final static String TAG_SERVICE_NAME = "MegaVpnBoundService";
    private final static long REQUEST_INTERVAL = 500; //in MS


    private final IBinder mBinder = new LocalBinder();
    private String userPassword;
    private String voucherCode;
    private String userPublicIp;
    private String userEmail;
    private String userMac;
    private String userImei;
    private String userDeviceId;
    private String vpnProduct;
    private String serverLocation;
    private String userRetVal;
    /**
     * Marked volatile so the loop thread sees the write made in onDestroy without any other
     * synchronization.
     */
    private volatile boolean shouldRun = true;

    public MegaVpnBoundService() {
    }

    @Override
    public IBinder onBind(Intent mIntent) {
        Log.e(TAG_SERVICE_NAME, "onBind: ");
        Log.e(TAG_SERVICE_NAME, "onBind: Started!");
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initializeRequestRequirements();

        // Polls the API at a fixed interval while the service should run
        new Thread(new Runnable() {
            @Override
            public void run() {

                while (shouldRun) {
                    // Because the sleep comes before each request, the first call happens about
                    // 500 ms after onCreate. Each cycle then lasts the interval plus the time the
                    // request itself takes.
                    try {
                        Thread.sleep(REQUEST_INTERVAL);
                        MegaVpnBoundService.this.startRequestToAPI();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the polling thread
        shouldRun = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void initializeRequestRequirements() {

    }


    private void startRequestToAPI() {

    }

    public class LocalBinder extends Binder {
        /**
         * Hands back this running instance directly, which works for clients in the same process
         * as the service.
         */
        public MegaVpnBoundService getService() {
            return MegaVpnBoundService.this;
        }
    }


}
