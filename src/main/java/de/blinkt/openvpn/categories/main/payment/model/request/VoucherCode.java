/*
 * Wraps one submitted voucher string under the key "0", so inside ConsumedProductRequest it
 * appears as {"vourchercode":{"0":"ABC"}} for the code ABC; a null code gives an empty object.
 */
package de.blinkt.openvpn.categories.main.payment.model.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class VoucherCode {

    @SerializedName("0")
    private String submittedVoucherCode;

    public String getSubmittedVoucherCode() {
        return submittedVoucherCode;
    }

    public void setSubmittedVoucherCode(String submittedVoucherCode) {
        this.submittedVoucherCode = submittedVoucherCode;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
