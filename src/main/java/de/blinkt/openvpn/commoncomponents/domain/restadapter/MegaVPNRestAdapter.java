package de.blinkt.openvpn.commoncomponents.domain.restadapter;

import android.os.Handler;
import android.os.Looper;

import de.blinkt.openvpn.commoncomponents.util.constants.Constants;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide holder of the Retrofit for the API server at Constants.webServiceURL;
 * megaVPNRestAdapterInstance() throws until init() has run.
 */
public class MegaVPNRestAdapter
{
    static MegaVPNRestAdapter mMegaVPNRestAdapter = null;
    static Retrofit mRetrofit = null;

    /**
     * Initializing this MegaVPNRestAdapter so that it can be used by the caller
     */
    // So initialize this adapter so as to reuse it across the app.
    public static void init()
    {
        if (mMegaVPNRestAdapter == null)
        {
            mMegaVPNRestAdapter = new MegaVPNRestAdapter();
            // Callbacks run on the main thread, as Retrofit does on Android, since they show
            // toasts and start activities.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(Constants.webServiceURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build();
        }
    }


    /**
     * MegaVPNRestAdapter instance so that it can be reused
     *
     * @return rest adapter
     */
    // Callers use this method and reuse it during app session
    public static MegaVPNRestAdapter megaVPNRestAdapterInstance()
    {
        if (mMegaVPNRestAdapter == null)
            throw new IllegalStateException("Call MegaVPNRestAdapter.init()");
        else
            return mMegaVPNRestAdapter;
    }

    public Retrofit getRetrofit()
    {
        return mRetrofit;
    }
}
