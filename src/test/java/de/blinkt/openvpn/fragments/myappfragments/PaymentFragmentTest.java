package de.blinkt.openvpn.fragments.myappfragments;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import de.blinkt.openvpn.AppHarness;
import de.blinkt.openvpn.R;
import de.blinkt.openvpn.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PaymentFragmentTest extends AppHarness {

    private MainActivity launchToMainActivity(String... vouchers) throws Exception {
        startServer(vouchers);
        addGoogleAccount();
        launchAndGrant();
        return Robolectric.buildActivity(MainActivity.class, runUntilStarted(MainActivity.class)).setup().get();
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
}
