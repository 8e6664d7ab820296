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
    Call<ClientDetailsResponse> getClientDetails(@Field("user_playstore_encrypt_email_address") String activation_code,
                                                 @Field("imei") String imei,
                                                 @Field("mac") String mac,
                                                 @Field("device_id") String device_id,
                                                 @Field("public_ip") String public_ipp);

    /**
     * Relative path with no leading slash, so Retrofit resolves it against the base URL's path,
     * while the two paths starting with a slash replace that path. The fields sent match
     * getClientDetails.
     */
    @FormUrlEncoded
    @POST("get_subscription_details.php")
    Call<GetSubscriptionDetailsResponse> getSubscriptionDetails(@Field("user_playstore_encrypt_email_address") String activation_code,
                                                                @Field("imei") String imei,
                                                                @Field("mac") String mac,
                                                                @Field("device_id") String device_id,
                                                                @Field("public_ip") String public_ipp);

    @FormUrlEncoded
    @POST("/get_config_file.php")
    Call<GetConfigFileResponse> getConfigFile(@Field("vpn_username") String public_key,
                                              @Field("vpn_password") String secret_key,
                                              @Field("publicip") String public_ipp,
                                              @Field("ret_val") String ret_val,
                                              @Field("server_location") String config_file);
}
