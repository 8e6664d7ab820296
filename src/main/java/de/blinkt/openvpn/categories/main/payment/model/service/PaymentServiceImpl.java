/*
 * Redeems a voucher with two chained Retrofit calls. It first validates the voucher against the
 * user's email and public IP, and only on a "Success" status does it post a ConsumedProductRequest
 * for the product. The listener gets onSuccess with the second response's message and time left,
 * or onError with a server or HTTP message. The helper singletons are initialised at the start of
 * every purchase, before any of them is read. User details go into instance fields, so an instance
 * holds the values of its latest purchase.
 */
package de.blinkt.openvpn.categories.main.payment.model.service;

import android.content.Context;
import android.util.Log;

import de.blinkt.openvpn.categories.main.payment.model.request.ConsumedProductRequest;
import de.blinkt.openvpn.categories.main.payment.model.request.VoucherCode;
import de.blinkt.openvpn.categories.main.payment.model.response.VoucherResponse;
import de.blinkt.openvpn.categories.main.payment.model.service.web.api.PaymentApiServiceProvider;
import de.blinkt.openvpn.categories.splash.model.response.GenericResponse;
import de.blinkt.openvpn.commoncomponents.domain.restadapter.MegaVPNRestAdapter;
import de.blinkt.openvpn.commoncomponents.util.MegaVPNTools;
import de.blinkt.openvpn.commoncomponents.util.accounts.AccountManagerUtil;
import de.blinkt.openvpn.commoncomponents.util.accounts.IdentifierManager;
import de.blinkt.openvpn.commoncomponents.util.datetime.DateTimeUtil;
import de.blinkt.openvpn.commoncomponents.util.network.NetworkUtil;
import de.blinkt.openvpn.commoncomponents.util.sharedpreferences.SharedPreferencesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentServiceImpl implements PaymentService {

    private static final String TAG = "PaymentServiceImpl";

    /**
     * Product identifier sent in every consumed-product request.
     */
    private String consumableProduct= "mega_vpn_subscription_1_month";
    /**
     * Compared case-insensitively with the status of both responses, so "success" or "SUCCESS"
     * also pass.
     */
    private static final String successStatus = "Success";

    private String serverLocation;
    private String userPublicIp;
    private String userEmail;
    private String userMac;
    private String userImei;
    private String userDeviceId;
    private String userPassword;
    private String userRetVal;
    private String vpnProduct;

    @Override
    public void purchase(final OnFinishedProductPurchaseListener listener, Context context, String voucherCode) {

        // These inits must come before the reads below, which go through the static instances they
        // set up; MegaVPNRestAdapter.init also has to precede getPaymentRestInstance, which reads
        // its Retrofit.
        MegaVPNTools megaVPNTools = new MegaVPNTools(context);
        DateTimeUtil.init();
        SharedPreferencesManager.init(context);
        IdentifierManager.init(context);
        AccountManagerUtil.init(context);
        MegaVPNRestAdapter.init();

        userEmail = megaVPNTools.getPrimaryEmail();
        userImei = IdentifierManager.getIdentifierInstance().getImei();
        userDeviceId = IdentifierManager.getIdentifierInstance().getDeviceUniqueID();
        userMac = NetworkUtil.INSTANCE.getIpMacAddress(context);
        // Reads the public IP last saved in shared preferences rather than looking it up now.
        userPublicIp =  SharedPreferencesManager.getPreferenceManagerInstance().getIpFromShared();

        // enqueue runs the request in the background, and on Android Retrofit delivers both
        // callbacks on the main thread.
        Call<VoucherResponse> voucherResponseCall = PaymentApiServiceProvider.getPaymentRestInstance().validateVoucher(userEmail, voucherCode, userPublicIp);
        voucherResponseCall.enqueue(new Callback<VoucherResponse>() {
            @Override
            public void onResponse(Call<VoucherResponse> call, Response<VoucherResponse> response) {

                // isSuccessful on the raw response means HTTP 2xx; any other code goes to the else
                // branch with the HTTP reason phrase.
                if (call.isExecuted() && response.raw().isSuccessful()) {
                    // A 2xx reply whose status is not "Success" counts as a rejected voucher, and
                    // its message goes to onError.
                    if(response.body().getStatus().equalsIgnoreCase(successStatus)) {

                        Log.d(TAG, "onResponse: Voucher Gson : " + response.body().toString());
                        Log.d(TAG, "onResponse: Voucher Code " + response.body().getVoucherCode());
                        Log.d(TAG, "onResponse: Voucher Value " + response.body().getVoucherValue());
                        VoucherCode voucherCodeObj = new VoucherCode();

                        // A null voucherCode leaves the wrapper empty, which serialises as {}.
                        if (voucherCode != null) {
                            voucherCodeObj.setSubmittedVoucherCode(voucherCode);
                        }
                        ConsumedProductRequest consumedProductRequest = new ConsumedProductRequest();
                        consumedProductRequest.setUserEmail(userEmail);
                        consumedProductRequest.setMegaVpnProduct(consumableProduct);
                        consumedProductRequest.setmVoucherCode(voucherCodeObj);

                        Log.d(TAG, "onResponse: Consumed! "+ consumedProductRequest.toString());

                        // Made only inside the validated branch, so no consumption request is sent
                        // for a voucher that failed validation.
                        Call<GenericResponse> consumedProductCall = PaymentApiServiceProvider.getPaymentRestInstance().getConsumedOwnedProduct(consumedProductRequest);

                        consumedProductCall.enqueue(new Callback<GenericResponse>() {
                            @Override
                            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                                if (call.isExecuted() && response.raw().isSuccessful()) {
                                    if (response.body().getStatus().equalsIgnoreCase(successStatus)) {
                                        // The server's message is passed as productStatus, along
                                        // with the time-left string.
                                        listener.onSuccess(response.body().getMessage(),response.body().getVpnTimeLeft());
                                    } else {
                                        listener.onError(response.body().getMessage());
                                    }
                                } else {
                                    // response.message() is the HTTP reason phrase, for example
                                    // "Not Found" for a 404.
                                    listener.onError(response.message());
                                }
                            }

                            @Override
                            public void onFailure(Call<GenericResponse> call, Throwable t) {
                                // Network or conversion failures on the consumption call forward
                                // the throwable's message, which can be null.
                                listener.onError(t.getMessage());

                            }
                        });
                    } else {
                        Log.e(TAG, "onResponse: Voucher code failed " + response.body().getMessage());
                        Log.e(TAG, "onResponse: RESPONSE OBJECT " + response.body().toString());
                        listener.onError(response.body().getMessage());
                    }
                } else {
                    Log.e(TAG, "onResponse: ERROR");
                    listener.onError(response.message());
                }
            }
            @Override
            public void onFailure(Call<VoucherResponse> call, Throwable t) {

            }
        });

    }

}
