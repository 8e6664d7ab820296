/*
 * Body for the consumed-product request. Gson serialises it with the snake_case keys from
 * @SerializedName, nesting the voucher as its own object under "vourchercode". toString returns
 * that JSON, which PaymentServiceImpl logs.
 */
package de.blinkt.openvpn.categories.main.payment.model.request;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsumedProductRequest {

    @SerializedName("public_ip")
    private String publicIp;

    @SerializedName("user_playstore_encrypt_email_address")
    private String userEmail;

    @SerializedName("mega_vpn_product")
    private String megaVpnProduct;

    @SerializedName("vourchercode")
    @Expose
    private VoucherCode mVoucherCode;

    public String getPublicIp() {
        return publicIp;
    }

    public void setPublicIp(String publicIp) {
        this.publicIp = publicIp;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getMegaVpnProduct() {
        return megaVpnProduct;
    }

    public void setMegaVpnProduct(String megaVpnProduct) {
        this.megaVpnProduct = megaVpnProduct;
    }

    public VoucherCode getmVoucherCode() {
        return mVoucherCode;
    }

    public void setmVoucherCode(VoucherCode mVoucherCode) {
        this.mVoucherCode = mVoucherCode;
    }

    /**
     * Default Gson omits null fields, so publicIp is left out of the JSON when it has not been
     * set.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
