package de.blinkt.openvpn.fragments.myappfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;

import de.blinkt.openvpn.AppHarness;
import de.blinkt.openvpn.R;
import de.blinkt.openvpn.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class PaymentFragmentTest extends AppHarness {

    private MainActivity launchToMainActivity(String... vouchers) throws Exception {
        startServer(vouchers);
        addGoogleAccount();
        launchAndGrant();
        return Robolectric.buildActivity(MainActivity.class, runUntilStarted(MainActivity.class)).setup().get();
    }

    private static MainActivity openMainActivity() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private void sendVoucher(MainActivity main, String code) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        ((EditText) main.findViewById(R.id.et_voucher_code)).setText(code);
        main.findViewById(R.id.button_add_voucher).performClick();
        runUntil(() -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void aVoucherAddsAMonthOnceAndTheHomePageShowsIt() throws Exception {
        MainActivity main = launchToMainActivity("GIFT-1");

        sendVoucher(main, "GIFT-1");
        assertEquals("Voucher GIFT-1 redeemed", ShadowToast.getTextOfLatestToast());
        assertEquals("30 Days ", ((TextView) main.findViewById(R.id.tv_time_left)).getText().toString());

        sendVoucher(main, "GIFT-1");
        assertEquals("Invalid voucher code", ShadowToast.getTextOfLatestToast());
        assertEquals("30 Days ", ((TextView) main.findViewById(R.id.tv_time_left)).getText().toString());
    }

    private static final int[] SUBSCRIPTION_BUTTONS = {R.id.button1month, R.id.button3months,
            R.id.button6months, R.id.button12months};

    @Test
    public void withNoPlayBillingServiceTheSubscriptionsAreUnpaid() {
        MainActivity main = openMainActivity();

        for (int button : SUBSCRIPTION_BUTTONS) {
            main.findViewById(button).performClick();
        }
        assertFalse(MainActivity.bp.purchase(main, "mega_vpn_subscription_1_month"));
        main.findViewById(R.id.button_subscribe_check).performClick();
        assertTrue(MainActivity.bp.listOwnedProducts().isEmpty());
        assertTrue(ShadowLog.getLogsForTag("PaymentFragment").isEmpty());
    }

    @Test
    public void eachSubscriptionButtonAsksBillingForItsProductAndShowsItsError() {
        // The test's own stand-in for the Play billing service, refusing every purchase
        List<String> products = new ArrayList<>();
        IInAppBillingService[] service = new IInAppBillingService[1];
        Binder binder = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return service[0];
            }
        };
        service[0] = (IInAppBillingService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IInAppBillingService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getBuyIntent")) {
                        products.add((String) args[2]);
                    }
                    Bundle refused = new Bundle();
                    refused.putInt("RESPONSE_CODE", 6);
                    return method.getReturnType() == Bundle.class ? refused
                            : method.getReturnType() == int.class ? 6 : binder;
                });
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), binder);
        MainActivity main = openMainActivity();

        for (int button : SUBSCRIPTION_BUTTONS) {
            main.findViewById(button).performClick();
            assertEquals("Billing error: 101", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(List.of("mega_vpn_subscription_1_month", "mega_vpn_subscription_3_months",
                "mega_vpn_subscription_6_months", "mega_vpn_subscription_12_months"), products);
    }

    @Test
    public void theVoucherFieldMakesRoomForTheKeyboard() {
        MainActivity main = openMainActivity();
        View subscriptions = main.findViewById(R.id.ll_in_app_billng);
        EditText voucher = main.findViewById(R.id.et_voucher_code);
        InputMethodManager keyboard = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);

        voucher.requestFocus();
        assertEquals(View.GONE, subscriptions.getVisibility());
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        main.findViewById(R.id.button_add_voucher).requestFocus();
        assertEquals(View.VISIBLE, subscriptions.getVisibility());

        keyboard.hideSoftInputFromWindow(voucher.getWindowToken(), 0);
        voucher.performClick();
        assertEquals(View.GONE, subscriptions.getVisibility());
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void upOnThePaymentPageTurnsToTheHomePage() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(0);

        shadowOf(main).clickMenuItem(android.R.id.home);

        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aVoucherWithNoGoogleAccountAsksForOneAndCloses() throws Exception {
        startServer();
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE);
        MainActivity main = openMainActivity();

        main.findViewById(R.id.button_add_voucher).performClick();

        assertEquals("Please Check Your Google Account.", ShadowToast.getTextOfLatestToast());
        assertEquals(11, lastVpnState());
        // The dialog's OK closes the activity, not the lookup
        assertFalse(main.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.prompt_no_user_account), ((TextView) dialog.findViewById(
                android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Settings.ACTION_SYNC_SETTINGS.equals(next.getAction());
        });
        assertTrue(main.isFinishing());
    }
}
