package de.blinkt.openvpn.commoncomponents.util.accounts;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import de.blinkt.openvpn.commoncomponents.util.constants.Constants;

/**
 * Process-wide holder around the system AccountManager; getAccountManagerUtilInstance() throws
 * until init() has run.
 */
public class AccountManagerUtil
{
    private String password;

    static AccountManagerUtil mAccountManagerUtil = null;
    static AccountManager mAccountManager = null;

    /**
     *  Initializing this AccountManagerUtil AM so that it can be used by the caller
     *
     * @param context the context
     */
    // So initialize this manager so as to reuse it across the app.
    public static void init(Context context)
    {
        // Only the first call creates the instance and caches its context's AccountManager; later
        // calls with another context change nothing.
        if (mAccountManagerUtil == null)
        {
            mAccountManagerUtil =new AccountManagerUtil();
            mAccountManager=AccountManager.get(context);
        }
    }


    /**
     * AccountManagerUtil instance so that it can be reused
     *
     * @return account manager
     */
    // Callers use this method and reuse it during app session
    public static AccountManagerUtil getAccountManagerUtilInstance()
    {
        if (mAccountManagerUtil == null)
            throw new IllegalStateException("Call AccountManagerUtil.init()");
        else
            return mAccountManagerUtil;
    }


    /**
     * Simple method for determining if there is a Google account on the device.
     *
     * @param context the context
     * @return true/false based on the account of the user
     */
    public boolean isGoogleAccountAvailable(Context context)
    {
        AccountManager accountManager = AccountManager.get(context);
        Account account = getAccount(accountManager, context);

        return account != null;
    }

    /**
     * Method for getting the primary Google account
     *
     * @param accountManager the account manager
     * @param context        the context
     * @return null or the first Google account
     */
    private Account getAccount(AccountManager accountManager, Context context)
    {
        Account account;
        // Without the GET_ACCOUNTS grant this reports no account instead of querying, so callers
        // see the same result as on a device with no Google account.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED)
        {
            account = null;
        }
        else
        {
            Account[] accounts = accountManager.getAccountsByType("com.google");
            // When several Google accounts exist, the first one the system returns is used.
            account = accounts.length > 0 ? accounts[0] : null;
        }
        return account;
    }

    public String getPrimaryEmail(Context context)
    {
        String raw,encrypted;
        // Uses the AccountManager cached by init(), whereas isGoogleAccountAvailable and
        // getPrimaryEmaiRaw fetch one from the given context.
        Account account = getAccount(mAccountManager, context);
        if (account == null)
        {
            raw="No User";
            encrypted="No User";
            // With no account, action 11 is broadcast and the caller still receives the "No User"
            // text.
            sendVpnMessage(11,context);
        }
        else
        {
            raw = account.name;
            // The account name is only prefixed with Constants.encryptedCode, not transformed.
            encrypted = Constants.encryptedCode+ raw;
        }
        return encrypted;
    }


    public String getPrimaryEmailClean(Context context)
    {
        String raw;
        Account account = getAccount(mAccountManager, context);
        if (account == null)
        {
            raw="No User";
            sendVpnMessage(11,context);
        }
        else
        {
            raw = account.name;
        }
        return raw;
    }

    public String getPrimaryEmaiRaw(Context context)
    {
        String raw;
        AccountManager accountManager = AccountManager.get(context);
        Account account = getAccount(accountManager, context);
        // Here context must be an Activity: the no-account path shows a toast, broadcasts, then
        // finishes it, and any other Context type throws ClassCastException.
        if (account == null)
        {
            raw="No User";
            Toast.makeText (context, "Please Check Your Google Account." ,Toast.LENGTH_SHORT).show();
            sendVpnMessage(11,context);
            ((Activity)context).finish();

        }
        else
        {
            raw = account.name;
        }


        return raw;


    }

    public void setPassword(String password) {
        // Kept only in memory on this singleton, so it is gone once the process ends.
        this.password = password;
    }

    public String getPassword() {
        return this.password;
    }


    private void sendVpnMessage(int action,Context context)
    {
        // The broadcast carries just the int "state" extra, and any receiver registered for this
        // action gets it.
        Intent intent=new Intent();
        intent.setAction("com.kata.vpn.state");
        intent.putExtra("state",action);
        context.sendBroadcast(intent);
    }
}
