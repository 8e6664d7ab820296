/*
 * Builds the subscription screen: a voucher code field with its submit button, four fixed-length
 * subscription buttons, and a button that logs owned products. Voucher submission goes to a
 * PaymentPresenterImpl created in onActivityCreated, while the subscription buttons call
 * MainActivity.bp directly with a product id string. While the voucher field has focus, the in-app
 * billing layout is hidden and the soft keyboard shown. The layout reappears when focus leaves or
 * a voucher is submitted. Several views are held in static fields and point to the views from the
 * latest onCreateView call.
 */
package de.blinkt.openvpn.fragments.myappfragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import de.blinkt.openvpn.R;
import de.blinkt.openvpn.activities.MainActivity;
import de.blinkt.openvpn.categories.main.payment.presenter.PaymentContract;
import de.blinkt.openvpn.categories.main.payment.presenter.PaymentPresenterImpl;

import java.util.ArrayList;

public class PaymentFragment extends Fragment {
    /**
     * Static view references are overwritten on every onCreateView, so they hold only the views of
     * the latest inflation.
     */
    public static LinearLayout llInAppBilling;
    private static final String TAG = "PaymentFragment";
    public static EditText editText;
    public static Button button12month;
    public static Button button1month;
    private PaymentContract.PaymentListener mPaymentPresenter;
    private ArrayList<String> productIdList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter is built only on a fresh start, not when restoring from saved state. The
        // hosting activity must implement PaymentContract.PaymentView, or the cast throws
        // ClassCastException.
        if (savedInstanceState == null)
            mPaymentPresenter = new PaymentPresenterImpl((PaymentContract.PaymentView) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.vip_purchase_fragment, container, false);
        llInAppBilling = v.findViewById(R.id.ll_in_app_billng);
        Button btnPayWithVoucher = v.findViewById(R.id.button_add_voucher);
        Button buttonSubscribeCheck = v.findViewById(R.id.button_subscribe_check);
        button1month = v.findViewById(R.id.button1month);
        Button button3month = v.findViewById(R.id.button3months);
        Button button6month = v.findViewById(R.id.button6months);
        button12month = v.findViewById(R.id.button12months);

        editText = v.findViewById(R.id.et_voucher_code);

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llInAppBilling.setVisibility(View.GONE);
                    editText.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(editText, 0);
                } else {
                    llInAppBilling.setVisibility(View.VISIBLE);
                }
            }
        });

        // Repeats the focus handling because tapping a field that already has focus triggers no
        // focus change, for example after the keyboard was dismissed.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llInAppBilling.setVisibility(View.GONE);
                editText.requestFocusFromTouch();
                InputMethodManager lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                lManager.showSoftInput(editText, 0);
            }
        });


        btnPayWithVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the raw field text, possibly empty, with the container's context. The
                // billing layout is then shown again even though the field may keep focus.
                mPaymentPresenter.onProductPurchaseListener(container.getContext(), editText.getText().toString());
                llInAppBilling.setVisibility(View.VISIBLE);
            }
        });

        editText.setAllCaps(true);
        button1month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four subscription buttons differ only in the product id string passed along
                // with the activity.
                MainActivity.bp.purchase(getActivity(), "mega_vpn_subscription_1_month");
            }
        });

        button3month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.bp.purchase(getActivity(), "mega_vpn_subscription_3_months");
            }
        });

        button6month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.bp.purchase(getActivity(), "mega_vpn_subscription_6_months");
            }
        });

        button12month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.bp.purchase(getActivity(), "mega_vpn_subscription_12_months");
            }
        });

        buttonSubscribeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logs each owned product id at error level; nothing on screen changes.
                for (String purId : MainActivity.bp.listOwnedProducts()) {
                    Log.e(TAG, "Owned products: " + purId);
                }
            }
        });

        return v;
    }


    public void megaVPNCall(Context context) {
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so that a handled Home press reports the event as consumed.
        boolean retval = true;
        // retrieve item by id
        int itemId = item.getItemId();

        // Home switches the activity's ViewPager with id pager to page index 1, the second page.
        // Any other item goes to the default handling.
        if (itemId == android.R.id.home) {
            ViewPager vp = getActivity().findViewById(R.id.pager);
            vp.setCurrentItem(1);
        } else
            retval = super.onOptionsItemSelected(item);

        return retval;
    }

}
