/*
 * Gson maps the subscription reply's Status and its remaining VPN time, which is kept as a string.
 * SplashServiceImpl stores that time in shared preferences when the status is "success", and
 * toString renders the object as JSON for the logs.
 */
package de.blinkt.openvpn.categories.splash.model.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GetSubscriptionDetailsResponse {

    @SerializedName("vpn_time_left")
    private String vpn_time_left;

    @SerializedName("Status")
    private String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getVpn_time_left() {
        return vpn_time_left;
    }

    public void setVpn_time_left(String vpn_time_left) {
        this.vpn_time_left = vpn_time_left;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
