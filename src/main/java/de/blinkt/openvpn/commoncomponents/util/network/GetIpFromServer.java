/*
 * Fetches the device's public IP address on a background thread by reading the first line of the
 * IP checker endpoint, then stores the result in shared preferences on the main thread. Failures
 * are not thrown: the exception text plus an "Error: n" suffix is returned instead and stored as
 * if it were an address.
 */
package de.blinkt.openvpn.commoncomponents.util.network;

import android.os.AsyncTask;

import de.blinkt.openvpn.commoncomponents.util.constants.Constants;
import de.blinkt.openvpn.commoncomponents.util.sharedpreferences.SharedPreferencesManager;
import de.blinkt.openvpn.commoncomponents.context.MegaVPNApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class GetIpFromServer extends AsyncTask<String, Integer, String>
{
    @Override
    protected String doInBackground(String... strings)
    {
        BufferedReader reader = null;

        String publicIpAddress = "";
        try
        {
            URL ipCheckerUrl = new URL(Constants.IP_CHECKER_ENDPOINT);
            reader = new BufferedReader(new InputStreamReader(
                    ipCheckerUrl.openStream()));

            // readLine returns null if the response has no lines, which is why onPostExecute
            // checks for null.
            publicIpAddress = reader.readLine();
        } catch (MalformedURLException e)
        {
            e.printStackTrace();
            // Suffixes mark the failure point: 1 for a bad URL, 2 for a failed open or read, 3 for
            // a failed close.
            publicIpAddress = e.toString() + "Error: 1";
        } catch (IOException e)
        {
            e.printStackTrace();
            publicIpAddress = e.toString() + "Error: 2";
        }
        finally
        {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A close failure replaces even an address that was read successfully.
                    publicIpAddress = e.toString() + "Error: 3";
                }
            }
        }
        return publicIpAddress;
    }

    @Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);

        // Sometimes result may be null
        if (result != null)
        {
            SharedPreferencesManager.init(MegaVPNApp.sApplicationContext);
            SharedPreferencesManager.getPreferenceManagerInstance().putIpToShared(result);
        }
    }
}
