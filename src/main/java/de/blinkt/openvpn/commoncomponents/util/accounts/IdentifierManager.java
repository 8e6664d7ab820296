package de.blinkt.openvpn.commoncomponents.util.accounts;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Caches the TelephonyManager and ANDROID_ID at init() time; getIdentifierInstance() throws until
 * init() has run.
 */
public class IdentifierManager
{
    static IdentifierManager mIdentifierManager = null;
    static TelephonyManager mTelephonyManager = null;
    static String mUniqueId = null;

    /**
     * Initializing this IdentifierManager IdentifierManager so that it can be used by the caller
     *
     * @param context the context
     */
    // So initialize this manager so as to reuse it across the app.
    public static void init(Context context)
    {
        if (mIdentifierManager == null)
        {
            mIdentifierManager = new IdentifierManager();

            // Both branches do the same work, so every Context type yields the same cached values.
            if(context instanceof Activity)
            {
                mTelephonyManager = (TelephonyManager) context.getSystemService (Context.TELEPHONY_SERVICE);
                // ANDROID_ID is read once per process and reused afterwards.
                mUniqueId = Settings.Secure.getString (context.getContentResolver (), Settings.Secure.ANDROID_ID);
            }
            else
            {
                mTelephonyManager = (TelephonyManager) context.getSystemService (Context.TELEPHONY_SERVICE);
                mUniqueId = Settings.Secure.getString (context.getContentResolver (), Settings.Secure.ANDROID_ID);
            }
        }
    }


    /**
     * IdentifierManager instance so that it can be reused
     *
     * @return identifier manager
     */
    // Callers use this method and reuse it during app session
    public static IdentifierManager getIdentifierInstance()
    {
        if (mIdentifierManager == null)
            throw new IllegalStateException("Call IdentifierManager.init(); to onCreate to have an instance of the target activity");
        else
            return mIdentifierManager;
    }


    /**
     * Method for getting the IMEI
     * Requires permission:Manifest.permission.READ_PHONE_STATE
     *
     * @return IMEI or Device ID of the device
     */
    public String getImei()
    {
        // Needs READ_PHONE_STATE; without it the platform call throws SecurityException, and it
        // may return null on devices without telephony.
        return mTelephonyManager.getDeviceId();
    }

    /**
     * Getting the unique ID of the device which is device agnostic
     *
     * @return unique ID of the device
     */
    public String getDeviceUniqueID()
    {
        return mUniqueId;
    }



}
