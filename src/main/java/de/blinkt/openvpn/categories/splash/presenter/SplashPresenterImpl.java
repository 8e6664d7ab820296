package de.blinkt.openvpn.categories.splash.presenter;

import android.content.Context;

import de.blinkt.openvpn.categories.splash.model.service.SplashService;
import de.blinkt.openvpn.categories.splash.model.service.SplashServiceImpl;

/**
 * Links the view to SplashServiceImpl. The presenter is the service's listener, so results come
 * back through the two callbacks below.
 */
public class SplashPresenterImpl implements SplashContract.SplashPresenter,
        SplashService.OnFinishedDownloadingListener {

    private SplashContract.SplashView mSplashView;

    private SplashService splashService;

    /**
     * Constructor with initializations
     *
     * @param splashView
     */
    public SplashPresenterImpl(SplashContract.SplashView splashView) {
        mSplashView = splashView;
        splashService = new SplashServiceImpl();
    }

    /**
     * Call this always to connect to Webservice and get the necessary downloads
     *
     * @param context
     */
    @Override
    public void connectToApiServerListener(Context context) {
        // With no view, no download is started, since no result could be delivered.
        if (mSplashView != null) {
            splashService.downloadConfigFiles(this, context);
        }
    }

    /**
     * callback on downloaded configuration success
     */
    @Override
    public void onSuccessDownloadingServiceCallback() {
        // Results are dropped when the presenter was built with a null view.
        if (mSplashView != null) {
            mSplashView.onSuccessDownloadingCallback();
        }
    }

    /**
     * callback on downloaded configuration failure
     *
     * @param message
     */
    @Override
    public void onErrorDownloadingServiceCallback(String message) {
        if (mSplashView != null) {
            mSplashView.onErrorDownloadingCallback(message);
        }
    }
}
