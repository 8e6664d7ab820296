/*
 * Opens the system sync settings screen on the main thread once the background step finishes; that
 * step does no work and returns null, so the screen opens straight after execute(). If starting
 * the activity throws, the exception text is shown in a long toast instead.
 */
package de.blinkt.openvpn.commoncomponents.util.download;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;
import android.widget.Toast;

/**
 * Background task that opens the system sync settings screen
 */
public class BgTaskLaunchAccount extends AsyncTask<Integer, String, String> {

    private Context mContext;

    private String deviceNamFromEdittext;

    private int positionToUpdate;

    public BgTaskLaunchAccount(Context context){

        this.mContext = context;
    }

    @Override
    protected String doInBackground(Integer... params) {

        return null;
    }

    @Override
    protected void onPostExecute(String result) {

        try {

            mContext.startActivity(new Intent(Settings.ACTION_SYNC_SETTINGS));

        }catch (Exception e){

            Toast.makeText(mContext, e.toString(), Toast.LENGTH_LONG).show();
        }

    }
}
