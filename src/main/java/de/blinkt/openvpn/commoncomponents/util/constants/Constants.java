package de.blinkt.openvpn.commoncomponents.util.constants;

// Just a repository for constants related to values/hardcoded strings of all types/fixed length and other fixed types.
public class Constants
{
    /** Debugger flag */
    public static final boolean isDebug = false;

    /** Intent request flags */
    public static final int IMPORT_PROFILE = 231;


    /**
     * API Endpoints
     */
    public static final String validateVoucher ="validate_voucher.php";
    /**
     * Relative script names with no host of their own.
     */
    public static final String getConfigFile="get_config_file.php";
    public static final String getClientDetails="get_client_details.php";
    public static final String getSubscriptionDetail ="get_subscription_details.php";
    public static final String consumeOwnedProduct ="consumed_owned_product.php";

    /**
     * No trailing slash here, unlike webServiceURL, so joining a relative name needs its own
     * separator.
     */
    public static final String API_ENDPOINT="https://bridge.service.example";

    /** IP CHECKER END POINT */
    public static final String IP_CHECKER_ENDPOINT="http://checkip.amazonaws.com";

    /**
     * Webservice urls
     */
    public static String webServiceURL="https://bridge.service.example/";
    /**
     * These fields are not final and can be reassigned at runtime; every reader sees the latest
     * value.
     */
    public static String webServiceURL2="https://bridge02.service.example/";
    public static String username="";
    public static String password="";
    public static final String webServiceURL3= "https://api.provider.example/VPN/getActiveServerList.php";


    /**
     * A full URL, unlike the relative names above, so it needs no base.
     */
    public static final String getConfigFile2 ="https://bridge.service.example/API/VPN/getActiveServerList.php";

    /**
     * Network request related
     */
    public static int volleyRequestConnectionTimeOut=8000;


    /**
     * Test encrypted code
     */
    public static final String encryptedCode="ABC123";




    /**
     * Shared preferences related
     */
    public static final String PUBLIC_IP="PublicIp";


    /**
     * Conditional Macros for usage across the app
     */
    public static boolean IS_KATABOX=false;


    /**
     * 45 seconds interrupt interval
     */
    public static final long INTERRUPT_VALUE=45000;


    /**
     * Renaming a key leaves values saved under the old name unreachable through the new one.
     */
    public static final String USER_PASSWORD_SHARED_TAG="UserPassword";
    public static final String VPN_TIME_LEFT_TAG="VpnTimeLeft";


    /**
     * Config file tags
     */
    public static final String TAG_CONFIG_FILE="Config";
    public static final String TAG_CONFIG_FILE_1="Config1";
    public static final String TAG_CONFIG_FILE_2="Config2";
    public static final String TAG_CONFIG="ConfigFile";
    public static final String TAG_CONFIG_LIST="ConfigFileList";
    public static final String TAG_DATE_CURRENT = "CurrentDate";

    /** Zone tags */
    public static final String TAG_ZONE = "ZoneTag";
    public static final String TAG_CHINA_SERVER = "china";
    public static final String TAG_USA_SERVER = "usa";
    public static final String TAG_HONGKONG_SERVER = "hk";

    public static final String RECEIVED_ZONE = "ReceivedZone";
}
