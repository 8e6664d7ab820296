package de.blinkt.openvpn.categories.splash.presenter;

import android.content.Context;

/**
 * This is the Contract for the Splash Activity Presenter
 */
public interface SplashContract {

    /**
     * Receives the outcome that the presenter forwards from the download service. msg carries the
     * failure text.
     */
    interface SplashView {
        void onSuccessDownloadingCallback();

        void onErrorDownloadingCallback(String msg);
    }

    interface SplashPresenter {

        //Connect everything and run
        void connectToApiServerListener(Context context);
    }
}
