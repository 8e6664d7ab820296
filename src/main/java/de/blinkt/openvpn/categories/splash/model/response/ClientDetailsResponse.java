/*
 * Holds the JSON answer for the client details: Gson maps the Status and Password keys onto the
 * two fields, and toString renders the whole object as JSON, the password included.
 */
package de.blinkt.openvpn.categories.splash.model.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ClientDetailsResponse {

    @SerializedName("Status")
    private String Status;

    @SerializedName("Password")
    private String Password;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
