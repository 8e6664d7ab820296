/*
 * Holds a status, message and time-left answer from the API server; Gson maps the JSON keys named
 * in the SerializedName annotations onto the fields, and toString turns the object back into JSON.
 */
package de.blinkt.openvpn.categories.splash.model.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GenericResponse {

    @SerializedName("Status")
    private String Status;

    @SerializedName("Message")
    private String Message;

    /**
     * A string, so a reply without this key leaves it null rather than zero.
     */
    @SerializedName("vpn_time_left")
    private String vpn_time_left;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getVpnTimeLeft() {
        return vpn_time_left;
    }

    public void setVpnTimeLeft(String vpn_time_left) {
        this.vpn_time_left = vpn_time_left;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
