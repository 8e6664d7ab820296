/*
 * Holds the JSON answer to a voucher request. Gson fills the four string fields from the keys
 * named in their SerializedName annotations, the getters hand the values to callers, and toString
 * writes the object back to JSON with a new Gson.
 */
package de.blinkt.openvpn.categories.main.payment.model.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class VoucherResponse {

    @SerializedName("Status")
    private String Status;

    @SerializedName("Message")
    private String Message;

    @SerializedName("VoucherCode")
    private String VoucherCode;

    /**
     * Kept as the text that was sent; any number in it is left for callers to parse.
     */
    @SerializedName("VoucherValue")
    private String VoucherValue;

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

    public String getVoucherCode() {
        return VoucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        VoucherCode = voucherCode;
    }

    public String getVoucherValue() {
        return VoucherValue;
    }

    public void setVoucherValue(String voucherValue) {
        VoucherValue = voucherValue;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
