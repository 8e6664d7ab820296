/*
 * Contract for redeeming a voucher: purchase works asynchronously and reports through the
 * listener, with onSuccess receiving a status message and the remaining VPN time.
 */
package de.blinkt.openvpn.categories.main.payment.model.service;

import android.content.Context;

public interface PaymentService {

    void purchase(OnFinishedProductPurchaseListener listener, Context context, String voucherCode);

    interface OnFinishedProductPurchaseListener {

        void onSuccess(String productStatus, String vpnTimeLeft);

        void onError(String error);

    }

}
