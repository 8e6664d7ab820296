/*
 * Creates a new PaymentApiRoute proxy on each call from the Retrofit held by MegaVPNRestAdapter;
 * PaymentServiceImpl calls MegaVPNRestAdapter.init before using it.
 */
package de.blinkt.openvpn.categories.main.payment.model.service.web.api;

import de.blinkt.openvpn.commoncomponents.domain.restadapter.MegaVPNRestAdapter;

import retrofit2.Retrofit;

public class PaymentApiServiceProvider {

    public static PaymentApiRoute getPaymentRestInstance() {

        Retrofit retrofit = MegaVPNRestAdapter.megaVPNRestAdapterInstance().getRetrofit();
        return retrofit.create(PaymentApiRoute.class);
    }

}
