/*
 * Fetches the config files using a context and reports back later on a listener: success carries
 * no data, and failure carries an error message.
 */
package de.blinkt.openvpn.categories.splash.model.service;

import android.content.Context;

public interface SplashService {
    void downloadConfigFiles(OnFinishedDownloadingListener onFinishedDownloadingListener, Context context);

    interface OnFinishedDownloadingListener {
        void onSuccessDownloadingServiceCallback();

        void onErrorDownloadingServiceCallback(final String message);
    }

}
