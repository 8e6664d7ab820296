/*
 * Retrofit interface for the two payment endpoints: voucher validation as a form-encoded POST,
 * then product consumption as a POST with a JSON body. The leading slash in each path resolves
 * against the host root of the shared Retrofit base URL, dropping any path it has.
 */
package de.blinkt.openvpn.categories.main.payment.model.service.web.api;

import de.blinkt.openvpn.categories.main.payment.model.request.ConsumedProductRequest;
import de.blinkt.openvpn.categories.main.payment.model.response.VoucherResponse;
import de.blinkt.openvpn.categories.splash.model.response.GenericResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PaymentApiRoute {

    @FormUrlEncoded
    @POST("/validate_voucher.php")
    Call<VoucherResponse> validateVoucher(@Field("user_playstore_encrypt_email_address") String userPlayStoreEmail,
                                              @Field("vouchercode") String voucherCode,
                                              @Field("public_ip") String publicIp);

    // Sent as a JSON body; Retrofit rejects @Body on form-encoded requests
    @POST("/consumed_owned_product.php")
    Call<GenericResponse> getConsumedOwnedProduct(@Body ConsumedProductRequest consumedProductRequest);
}
