/*
 * Pairs the purchase request, which takes a context and voucher code, with the view callbacks that
 * receive the outcome: success with remaining VPN time, or an error.
 */
package de.blinkt.openvpn.categories.main.payment.presenter;

import android.content.Context;

public interface PaymentContract {
    interface PaymentListener {
        void onProductPurchaseListener(Context context, String voucherCode);
    }

    interface PaymentView {
        void onSuccessProductPurchaseCallback(String message, String vpnTimeLeft);

        void onErrorProductPurchaseCallback(final String message);
    }
}
