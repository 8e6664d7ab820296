/*
 * Gathers device and account identifiers (the Wi-Fi MAC, the IMEI and the first Google account
 * name) and adds small helpers for connectivity, remaining-time text and a stored product id and
 * password. Every method except isNetworkAvailable works on the Context given to the constructor.
 * Both email getters go through getAccount, which first checks GET_ACCOUNTS. A missing permission
 * or a missing account leads to a toast, a state-11 broadcast on the com.kata.vpn.state action and
 * the "No User" result. Those paths cast the context to Activity, so it must be one.
 */
package de.blinkt.openvpn.commoncomponents.util;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import de.blinkt.openvpn.R;
import de.blinkt.openvpn.commoncomponents.util.constants.Constants;
import de.blinkt.openvpn.commoncomponents.util.download.BgTaskLaunchAccount;

import java.util.concurrent.TimeUnit;

/**
 * Helper for device identification, the Google account lookup and small utilities
 */

public class MegaVPNTools {

    /**
     * Default product id, which getConsumableProduct returns until setConsumableProduct replaces
     * it.
     */
    private String consumableProduct = "mega_vpn_subscription_free";
    private String password;
    private String voucherTest;

    private String voucherCode;

    /**
     * Returns the first Google account name unchanged. With no account it shows a toast,
     * broadcasts state 11 and returns "No User"; the context is finished here when GET_ACCOUNTS is
     * not granted, else by the OK of getAccount's dialog. The context must be an Activity because
     * of the cast.
     */
    public String getPrimaryEmaiRaw() {
        AccountManager manager = AccountManager.get(context);
        Account account = getAccount(manager);
        String email;
        if (account == null) {
            Toast.makeText(context, "Please Check Your Google Account.", Toast.LENGTH_SHORT).show();

            sendVpnMessage(11);

            // With GET_ACCOUNTS granted, getAccount showed the dialog, whose OK finishes the activity
            if (!mayReadAccounts()) {
                ((Activity) context).finish();
            }

            email = "No User";
        } else {
            email = account.name;
        }
        return email;
    }

    /**
     * Sends an implicit broadcast carrying the status as the int extra "state"; only receivers
     * registered for this action get it.
     */
    private void sendVpnMessage(int status) {
        Intent intent = new Intent();
        intent.setAction("com.kata.vpn.state");
        intent.putExtra("state", status);
        context.sendBroadcast(intent);
    }

    private Context context;

    public MegaVPNTools(Context context) {
        this.context = context;
    }

    //region User Identification Codes

    @SuppressLint("HardwareIds")
    public String getIpMacAddress() {
        // Returns the MAC address from the current Wi-Fi connection info and maps a null address
        // to an empty string, so it can still be posted as a form field.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wInfo = wifiManager.getConnectionInfo();
        String address = wInfo.getMacAddress();
        if (address == null) {
            address = "";
        }

        return address;
    }

    /**
     * Works like getPrimaryEmaiRaw, but on success it puts Constants.encryptedCode in front of the
     * account name; the "No User" result gets no prefix.
     */
    public String getPrimaryEmail() {
        AccountManager manager = AccountManager.get(context);
        Account account = getAccount(manager);
        String email;
        if (account == null) {
            Toast.makeText(context, "Please Check Your Google Account.", Toast.LENGTH_SHORT).show();
            sendVpnMessage(11);
            // With GET_ACCOUNTS granted, getAccount showed the dialog, whose OK finishes the activity
            if (!mayReadAccounts()) {
                ((Activity) context).finish();
            }
            email = "No User";
        } else {
            email = Constants.encryptedCode + account.name;
        }
        return email;
    }

    @SuppressLint("MissingPermission")
    public String getIMEI() {
        // The permission lint check is suppressed here, so the caller must hold the phone-state
        // permission. A null device id becomes an empty string.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imeiVal;
        if (telephonyManager.getDeviceId() != null) {
            imeiVal = telephonyManager.getDeviceId();
        } else {
            imeiVal = "";
        }
        return imeiVal;
    }

    /**
     * Returns null with no dialog when GET_ACCOUNTS is missing. With the permission, it returns
     * the first account of type com.google. If there is no such account, it shows a modal dialog
     * whose OK starts BgTaskLaunchAccount and finishes the activity, and it still returns null
     * right away.
     */
    private Account getAccount(AccountManager manager) {
        Account result = null;
        if (!mayReadAccounts()) {
            return null;
        }
        Account[] accounts = manager.getAccountsByType("com.google");
        if (accounts.length > 0) {
            result = accounts[0];
        } else {
            //There's no Google account in this phone
            new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.prompt_no_user_account))
                    .setMessage("Press ok to close!")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new BgTaskLaunchAccount(context).execute();
                            ((Activity) context).finish();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }

        return result;
    }

    private boolean mayReadAccounts() {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    public String getVoucherCode() {
        return "";
    }

    public String getConsumableProduct() {
        return this.consumableProduct;
    }

    /**
     * Returns the value just stored, so the caller can set and read in one call.
     */
    public String setConsumableProduct(String consumableProduct) {
        this.consumableProduct = consumableProduct;
        return this.consumableProduct;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return this.password;
    }

    /**
     * @param sBody the data to save in the file
     */
    public void generateNoteOnSD(String sBody) {
        // The same note that the splash writes, in the app's private files folder
        GenerateNote.onSd(sBody);
    }

    /**
     * Uses the context passed in, not the field. With no active network it returns false before
     * isConnected is read.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() == null) {
            return false;
        }
        return connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Formats a count of seconds as days and hours. For example, 93784 gives days 1, hours 26
     * minus 24 = 2, minutes 3 and seconds 4, and the text is "1 Day 2 Hours " with a trailing
     * space. Anything under an hour gives an empty string.
     */
    public String getTimeLeft(long timeLeft) {


        int days = (int) TimeUnit.SECONDS.toDays(timeLeft);
        long hours = TimeUnit.SECONDS.toHours(timeLeft) - (days * 24);
        long minutes = TimeUnit.SECONDS.toMinutes(timeLeft) - (TimeUnit.SECONDS.toHours(timeLeft) * 60);
        long seconds = TimeUnit.SECONDS.toSeconds(timeLeft) - (TimeUnit.SECONDS.toMinutes(timeLeft) * 60);


        StringBuilder stringBuilder = new StringBuilder();

        // A count above one takes the plural word and a count of zero adds nothing; the hours
        // check below follows the same rule.
        if (days > 1) {
            stringBuilder.append(days + " Days ");
        } else if (days > 0) {
            stringBuilder.append(days + " Day ");
        }

        if (hours > 1) {
            stringBuilder.append(hours + " Hours ");
        } else if (hours > 0) {
            stringBuilder.append(hours + " Hour ");
        }

        return stringBuilder.toString();
    }

    /**
     * Opens the system add-account screen limited to Google accounts. NEW_TASK lets it start even
     * when the context is not an activity.
     */
    private void startAddGoogleAccountIntent() {
        Intent addAccountIntent = new Intent(Settings.ACTION_ADD_ACCOUNT).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        addAccountIntent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[]{"com.google"});
        context.startActivity(addAccountIntent);
    }
}
