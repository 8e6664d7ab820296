package de.blinkt.openvpn.commoncomponents.context;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.blinkt.openvpn.categories.splash.view.SplashActivity;

/**
 * Implementation of the Android {@linkplain Application} framework for
 * this MegaVPNApp app.
 */
public final class MegaVPNApp extends Application {

    public static final String APP_TAG = "MegaVPNApp";
    public static Context sApplicationContext = null;

    /**
     * Wraps the existing default handler: starts SplashActivity again, then hands the crash on to
     * it.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        //save current uncaught exception handler
        final Thread.UncaughtExceptionHandler handler =
                Thread.getDefaultUncaughtExceptionHandler();

        //set our own uncaught exception handler
        Thread.setDefaultUncaughtExceptionHandler(
                new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable throwable) {
                        Log.e(APP_TAG, "An uncaught exception occurred. Application will relaunch");
                        // Relaunches before handing the crash to the saved handler, since
                        // Android's default handler ends the process and never returns.
                        relaunchApp();
                        handler.uncaughtException(thread, throwable);
                    }
                });

        //save the application context to a static
        //variable
        if (sApplicationContext == null) {
            // relaunchApp depends on this context, so it works only after onCreate has run.
            sApplicationContext = this;
        }
    }


    public static void relaunchApp() {
        Intent i = new Intent(sApplicationContext, SplashActivity.class);
        // If SplashActivity is already in the task, the activities above it are finished; a new
        // task, since Android starts an activity from a non-activity context only in one.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        sApplicationContext.startActivity(i);
    }
}
