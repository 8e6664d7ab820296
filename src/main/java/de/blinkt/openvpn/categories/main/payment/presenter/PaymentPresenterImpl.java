/*
 * Relays a voucher purchase between a view and a PaymentServiceImpl that the constructor creates
 * itself. The view's request goes to the service with this object as the callback, and the
 * service's success or error is forwarded back to the view. A null view blocks both the request
 * and the forwarded results.
 */
package de.blinkt.openvpn.categories.main.payment.presenter;

import android.content.Context;

import de.blinkt.openvpn.categories.main.payment.model.service.PaymentService;
import de.blinkt.openvpn.categories.main.payment.model.service.PaymentServiceImpl;

public class PaymentPresenterImpl implements PaymentContract.PaymentListener, PaymentService.OnFinishedProductPurchaseListener {

    private PaymentContract.PaymentView mPaymentView;
    private PaymentService paymentService;

    public PaymentPresenterImpl(PaymentContract.PaymentView mainPaymentView) {
        this.mPaymentView = mainPaymentView;
        this.paymentService = new PaymentServiceImpl();

    }

    @Override
    public void onProductPurchaseListener(Context context, String voucherCode) {
        // With no view, nobody would hear the result, so the service is not asked to purchase at
        // all.
        if (mPaymentView != null) {
            paymentService.purchase(this, context, voucherCode);
        }
    }

    @Override
    public void onSuccess(String message, String vpnTimeLeft) {
        // The message and the time left are passed to the view exactly as the service produced
        // them.
        if (mPaymentView != null) {
            mPaymentView.onSuccessProductPurchaseCallback(message, vpnTimeLeft);
        }
    }

    @Override
    public void onError(String errorMsg) {
        if (mPaymentView != null) {
            mPaymentView.onErrorProductPurchaseCallback(errorMsg);
        }
    }
}
