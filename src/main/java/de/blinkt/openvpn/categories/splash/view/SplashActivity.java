/*
 * Launches the app: onCreate asks for whichever of the three permissions are not yet granted and,
 * once all of them are held, starts the public IP lookup and the presenter's download side by
 * side. The presenter reports back through SplashView. Success opens MainActivity and finishes the
 * splash; an error only shows a toast and leaves the splash open.
 */
package de.blinkt.openvpn.categories.splash.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import de.blinkt.openvpn.activities.MainActivity;
import de.blinkt.openvpn.categories.splash.presenter.SplashContract;
import de.blinkt.openvpn.categories.splash.presenter.SplashPresenterImpl;
import de.blinkt.openvpn.commoncomponents.util.network.GetIpFromServer;
import de.blinkt.openvpn.commoncomponents.util.permissions.PermissionsUtil;

/**
 * The launcher: asks for the permissions that the download needs, then fetches the public IP, the
 * account and the zone config files, and opens MainActivity once they are stored.
 */
public class SplashActivity extends AppCompatActivity implements SplashContract.SplashView {

    private static final int REQUEST_PERMISSIONS = 1;
    private static final String[] PERMISSIONS = {Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private SplashContract.SplashPresenter mSplashPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSplashPresenter = new SplashPresenterImpl(this);

        // Only the missing permissions are requested; when all are already held, no prompt appears
        // and the download starts at once.
        String[] nonGrantedPermissions = PermissionsUtil.getNonGrantedPermissions(this, PERMISSIONS);
        if (nonGrantedPermissions.length > 0) {
            ActivityCompat.requestPermissions(this, nonGrantedPermissions, REQUEST_PERMISSIONS);
        } else {
            startDownloading();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks all three permissions again rather than reading grantResults, so a partial grant
        // leaves the splash with nothing started.
        if (requestCode == REQUEST_PERMISSIONS && PermissionsUtil.hasPermissions(this, PERMISSIONS)) {
            startDownloading();
        }
    }

    private void startDownloading() {
        // The IP lookup runs as its own AsyncTask and is not waited for; only the presenter's
        // callbacks decide when the splash moves on.
        new GetIpFromServer().execute();
        mSplashPresenter.connectToApiServerListener(this);
    }

    @Override
    public void onSuccessDownloadingCallback() {
        startActivity(new Intent(this, MainActivity.class));
        // Finished so that Back from MainActivity does not return to the splash.
        finish();
    }

    @Override
    public void onErrorDownloadingCallback(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
