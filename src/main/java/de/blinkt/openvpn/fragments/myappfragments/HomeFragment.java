package de.blinkt.openvpn.fragments.myappfragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.blinkt.openvpn.R;
import de.blinkt.openvpn.commoncomponents.util.datetime.DateTimeUtil;
import de.blinkt.openvpn.commoncomponents.util.sharedpreferences.SharedPreferencesManager;

/**
 * The home page: the VPN time left that is stored, in words.
 */
public class HomeFragment extends Fragment {

    private TextView mTimeLeft;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mTimeLeft = (TextView) inflater.inflate(R.layout.home_fragment, container, false);
        showTimeLeft();
        return mTimeLeft;
    }

    /**
     * The time left is stored in seconds; nothing is shown when none is stored.
     */
    public void showTimeLeft() {
        SharedPreferencesManager.init(getActivity());
        DateTimeUtil.init();
        String timeLeft = SharedPreferencesManager.getPreferenceManagerInstance().getVpnTimeLeftFromShared();
        mTimeLeft.setText(timeLeft.isEmpty() ? ""
                : DateTimeUtil.getDateTimeInstance().getTimeLeft(Long.parseLong(timeLeft)));
    }
}
