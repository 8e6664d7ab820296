/*
 * Hosts the app's main screen: a two-page pager whose adapter adds both fragments in one fragment
 * transaction per pager update, and a BillingProcessor that receives purchase results through
 * onActivityResult. Purchase outcomes arrive through the PaymentContract.PaymentView callbacks. A
 * success stores the new VPN time left in the shared preferences and asks the home fragment to
 * redraw it, so mHomeFragment must already exist from onCreate when such a callback comes. The
 * billing processor is released when the activity is destroyed.
 */
package de.blinkt.openvpn.activities;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import de.blinkt.openvpn.R;
import de.blinkt.openvpn.categories.main.payment.presenter.PaymentContract;
import de.blinkt.openvpn.commoncomponents.util.sharedpreferences.SharedPreferencesManager;
import de.blinkt.openvpn.fragments.myappfragments.HomeFragment;
import de.blinkt.openvpn.fragments.myappfragments.PaymentFragment;

/**
 * The main screen: a pager with the payment page (0) and the home page (1), which it opens on.
 */
public class MainActivity extends AppCompatActivity implements PaymentContract.PaymentView,
        BillingProcessor.IBillingHandler {

    private static final String TAG = "MainActivity";

    /**
     * Static, so it outlives this instance; each onCreate replaces it with a processor tied to the
     * new activity.
     */
    public static BillingProcessor bp;

    /**
     * Kept so that a successful purchase can refresh the page that shows the time left.
     */
    private HomeFragment mHomeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The project has no licence key
        bp = new BillingProcessor(this, null, this);

        PaymentFragment paymentFragment = new PaymentFragment();
        // So that its up/home handler is reached
        paymentFragment.setHasOptionsMenu(true);
        mHomeFragment = new HomeFragment();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new PagesAdapter(paymentFragment, mHomeFragment));
        // Index 1 is the home page, because the adapter gets the payment fragment first.
        pager.setCurrentItem(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing library reports whether the result belonged to its purchase flow; only other
        // results go on to the default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }

    @Override
    public void onSuccessProductPurchaseCallback(String message, String vpnTimeLeft) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        // The value stored here is what HomeFragment.showTimeLeft reads back and parses as a
        // number of seconds.
        SharedPreferencesManager.init(this);
        SharedPreferencesManager.getPreferenceManagerInstance().putVpnTimeLeftToShared(vpnTimeLeft);
        // showTimeLeft writes into the TextView set in the fragment's onCreateView, so this relies
        // on the pager having already created the home page's view.
        mHomeFragment.showTimeLeft();
    }

    @Override
    public void onErrorProductPurchaseCallback(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Log.d(TAG, "onProductPurchased: " + productId);
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Only the numeric code is shown; the Throwable is not used.
        Toast.makeText(this, "Billing error: " + errorCode, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBillingInitialized() {
    }

    /**
     * Adds each page's fragment to the pager once; both pages stay while the activity lives.
     */
    private class PagesAdapter extends PagerAdapter {

        /**
         * The fragments in pager order as passed from onCreate: index 0 payment, index 1 home.
         */
        private final Fragment[] mPages;
        /**
         * Collects the adds made during one pager update; instantiateItem creates it lazily, and
         * finishUpdate commits and clears it.
         */
        private FragmentTransaction mTransaction;

        PagesAdapter(Fragment... pages) {
            mPages = pages;
        }

        @Override
        public int getCount() {
            return mPages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager can instantiate several pages in one update, and they share one
            // transaction so that a single commit adds them all.
            if (mTransaction == null) {
                mTransaction = getFragmentManager().beginTransaction();
            }
            // Adds the fragment into the pager's own view by its id; the fragment itself is
            // returned as the page key that isViewFromObject later matches.
            mTransaction.add(container.getId(), mPages[position]);
            return mPages[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (mTransaction != null) {
                // executePendingTransactions runs the commit at once, so each fragment's view
                // exists by the time the pager calls isViewFromObject.
                mTransaction.commitAllowingStateLoss();
                getFragmentManager().executePendingTransactions();
                // Cleared so that the next update starts a new transaction, since a committed
                // transaction cannot be committed again.
                mTransaction = null;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page's view is its fragment's root view, which exists only after finishUpdate has
            // run the transaction.
            return ((Fragment) object).getView() == view;
        }
    }
}
