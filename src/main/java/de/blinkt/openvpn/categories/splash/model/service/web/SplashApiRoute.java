/*
 * Declares the Retrofit endpoints the splash flow uses to fetch client details, subscription
 * details and a VPN config file. Each method posts a form-encoded body to a PHP script on the
 * shared server and returns an unexecuted Call, which the caller must enqueue or execute.
 * Retrofit's converter turns the response into the named response type. The first two endpoints
 * take the same five device fields: the account email value, IMEI, MAC, device id and public IP.
 */
package de.blinkt.openvpn.categories.splash.model.service.web;

import de.blinkt.openvpn.categories.splash.model.response.ClientDetailsResponse;
import de.blinkt.openvpn.categories.splash.model.response.GetConfigFileResponse;
import de.blinkt.openvpn.categories.splash.model.response.GetSubscriptionDetailsResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * This interface contains all the methods for retrieving web-based data for VPN Subscription Status, config files..etc
 */
public interface SplashApiRoute {

    /**
     * This is the call to get the client details
     */
    @FormUrlEncoded
    @POST("/get_client_details.php")
    Call<ClientDetailsResponse> getClientDetails(@Field("user_playstore_encrypt_email_address") String userPlayStoreEmail,
                                                 @Field("imei") String imei,
                                                 @Field("mac") String mac,
                                                 @Field("device_id") String deviceId,
                                                 @Field("public_ip") String publicIp);

    /**
     * Unlike the other two paths, this one has no leading slash, so Retrofit resolves it against
     * the base URL's path rather than the host root.
     */
    @FormUrlEncoded
    @POST("get_subscription_details.php")
    Call<GetSubscriptionDetailsResponse> getSubscriptionDetails(@Field("user_playstore_encrypt_email_address") String userPlayStoreEmail,
                                                                @Field("imei") String imei,
                                                                @Field("mac") String mac,
                                                                @Field("device_id") String deviceId,
                                                                @Field("public_ip") String publicIp);

    /**
     * This call sends the VPN credentials, public IP, ret_val and server location; the public IP
     * field here is named publicip, without the underscore the other endpoints use.
     */
    @FormUrlEncoded
    @POST("/get_config_file.php")
    Call<GetConfigFileResponse> getConfigFile(@Field("vpn_username") String vpnUsername,
                                              @Field("vpn_password") String vpnPassword,
                                              @Field("publicip") String publicIp,
                                              @Field("ret_val") String retVal,
                                              @Field("server_location") String serverLocation);
}
