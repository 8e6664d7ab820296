/*
 * Runs the splash-time setup as a chain of three asynchronous Retrofit calls, each started only
 * from the success branch of the one before. The client details supply a password, the
 * subscription details supply the remaining VPN time, and the config reply supplies three sources
 * that are downloaded to files on a worker thread. Request values live in instance fields that the
 * nested callbacks read, so a second call on the same instance overwrites them mid-chain. A
 * transport failure, an HTTP failure or a status other than "success" at any step ends the chain
 * with an error callback. Success is reported only after all three files are saved to preferences.
 */
package de.blinkt.openvpn.categories.splash.model.service;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import de.blinkt.openvpn.categories.splash.model.response.ClientDetailsResponse;
import de.blinkt.openvpn.categories.splash.model.response.GetConfigFileResponse;
import de.blinkt.openvpn.categories.splash.model.response.GetSubscriptionDetailsResponse;
import de.blinkt.openvpn.categories.splash.model.service.web.SplashApiServiceProvider;
import de.blinkt.openvpn.commoncomponents.domain.model.ConfigFile;
import de.blinkt.openvpn.commoncomponents.domain.model.ConfigList;
import de.blinkt.openvpn.commoncomponents.domain.restadapter.MegaVPNRestAdapter;
import de.blinkt.openvpn.commoncomponents.util.GenerateNote;
import de.blinkt.openvpn.commoncomponents.util.accounts.AccountManagerUtil;
import de.blinkt.openvpn.commoncomponents.util.accounts.IdentifierManager;
import de.blinkt.openvpn.commoncomponents.util.constants.Constants;
import de.blinkt.openvpn.commoncomponents.util.datetime.DateTimeUtil;
import de.blinkt.openvpn.commoncomponents.util.download.DownloadFile;
import de.blinkt.openvpn.commoncomponents.util.network.NetworkUtil;
import de.blinkt.openvpn.commoncomponents.util.sharedpreferences.SharedPreferencesManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashServiceImpl implements SplashService {

    public static final String SERVICE_NAME_TAG = "SplashServiceImpl";
    private final static String TAG = "SplashServiceImpl";
    /**
     * Every reply's Status is compared with this value ignoring case, so "SUCCESS" also passes;
     * any other status text becomes the error message.
     */
    private final static String successStatus = "success";

    /**
     * The request values are kept as fields rather than locals so the nested callbacks can reuse
     * them; each downloadConfigFiles call refreshes the identity values before the first request.
     */
    private String userEmail;
    private String userImei;
    private String userMac;
    private String userPublicIp;
    private String userRetVal;
    private String userPassword;
    private String vpnProduct;
    private String voucherCode;
    private String userDeviceId;
    private String serverLocation;

    /**
     * Holds the clean primary email and the server password separated by a newline, and is written
     * to a note file on API 19 and later.
     */
    private String userCredentials;


    /**
     * Returns as soon as the first request is enqueued; the outcome arrives later on the listener.
     */
    @Override
    public void downloadConfigFiles(final SplashService.OnFinishedDownloadingListener onFinishedDownloadingListener, final Context context) {
        //Inits
        DateTimeUtil.init();
        // The singletons are initialised before any getInstance call below, because the identity
        // values read next come from them.
        SharedPreferencesManager.init(context);
        IdentifierManager.init(context);
        AccountManagerUtil.init(context);
        MegaVPNRestAdapter.init();

        //Get Common Properties
        userEmail = AccountManagerUtil.getAccountManagerUtilInstance().getPrimaryEmail(context);
        userImei = IdentifierManager.getIdentifierInstance().getImei();
        userDeviceId = IdentifierManager.getIdentifierInstance().getDeviceUniqueID();
        userMac = NetworkUtil.INSTANCE.getIpMacAddress(context);
        userPublicIp = NetworkUtil.INSTANCE.getIpAddress(context);

        // The first request sends the email, IMEI, MAC, device id and public IP; only a success
        // status moves on to the subscription request.
        Call<ClientDetailsResponse> clientDetailsResponseCall = SplashApiServiceProvider.getSplashRestInstance().getClientDetails(userEmail, userImei, userMac, userDeviceId, userPublicIp);
        clientDetailsResponseCall.enqueue(new Callback<ClientDetailsResponse>() {
            @Override
            public void onResponse(Call<ClientDetailsResponse> call, Response<ClientDetailsResponse> response) {
                // isExecuted holds for any enqueued call, so the real gate is isSuccessful, which
                // is true for HTTP codes 200 to 299; any other code reports response.message(),
                // the HTTP reason phrase.
                if (call.isExecuted() && response.raw().isSuccessful()) {
                    Log.e(TAG, "onResponse: ClientDetailsResponse " + response.body().getStatus());
                    if (response.body().getStatus().equalsIgnoreCase(successStatus)) {
                        // The password is kept in a field because the config request, two
                        // callbacks later, sends it.
                        userPassword = response.body().getPassword();

                        userCredentials = AccountManagerUtil.getAccountManagerUtilInstance().getPrimaryEmailClean(context) + "\n" + userPassword;
                        // System.lineSeparator was added in API 19, so this check keeps the call
                        // off older devices; those write no note but still continue the chain.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            //Put to File
                            GenerateNote.onSd(userCredentials.replaceAll("\n", System.lineSeparator()));
                        }

                        // The second request sends the same five identity values as the first.
                        Call<GetSubscriptionDetailsResponse> subscriptionDetailsResponseCall = SplashApiServiceProvider.getSplashRestInstance().getSubscriptionDetails(userEmail, userImei, userMac, userDeviceId, userPublicIp);
                        subscriptionDetailsResponseCall.enqueue(new Callback<GetSubscriptionDetailsResponse>() {
                            @Override
                            public void onResponse(Call<GetSubscriptionDetailsResponse> call, Response<GetSubscriptionDetailsResponse> response) {
                                if (call.isExecuted() && response.raw().isSuccessful()) {
                                    Log.e(TAG, "onResponse: GetSubscriptionDetailsResponse " + response.body().toString());
                                    if (response.body().getStatus().equalsIgnoreCase(successStatus)) {
                                        // Sends the email, the password from the first reply and
                                        // the public IP, plus the userRetVal and serverLocation
                                        // fields. The time left is stored before this call is
                                        // enqueued, so it stays saved even if the config step
                                        // later fails.
                                        Call<GetConfigFileResponse> configFileCall = SplashApiServiceProvider.getSplashRestInstance().getConfigFile(userEmail, userPassword, userPublicIp, userRetVal, serverLocation);
                                        //Put VPN_TIME_LEFT to Preferences
                                        SharedPreferencesManager.getPreferenceManagerInstance().putVpnTimeLeftToShared(response.body().getVpn_time_left());
                                        configFileCall.enqueue(new Callback<GetConfigFileResponse>() {
                                            @Override
                                            public void onResponse(Call<GetConfigFileResponse> call, Response<GetConfigFileResponse> response) {
                                                // Same gate as the first two replies: an HTTP
                                                // failure reports its reason phrase and stops the
                                                // chain.
                                                if (call.isExecuted() && response.raw().isSuccessful()) {
                                                    Log.e(TAG, "onResponse: GetConfigFileResponse " + response.body().toString());
                                                    if (response.body().getStatus().equalsIgnoreCase(successStatus)) {
                                                        // The body is captured in a final local so the
                                                        // background task can still read it after this
                                                        // callback has returned.
                                                        final GetConfigFileResponse configFileResponse = response.body();
                                                        // The downloads are waited for, so off the main thread; the listener hears on it
                                                        new AsyncTask<Void, Void, String>() {
                                                            @Override
                                                            protected String doInBackground(Void... params) {
                                                                // All three entries share one timestamp, taken
                                                                // before any download starts.
                                                                String currentDate = DateTimeUtil.getDateTimeInstance().getCurrentDate();
                                                                List<ConfigFile> configFileList = new ArrayList<ConfigFile>();
                                                                ConfigList configList = new ConfigList();

                                                                try {
                                                                    // Each execute(...).get() blocks this worker until
                                                                    // that download returns, so the files arrive one
                                                                    // after another. The list order is Hong Kong
                                                                    // (Config2), then China (Config1), then USA
                                                                    // (Config).
                                                                    File hkFile = new DownloadFile(Constants.TAG_HONGKONG_SERVER).execute(configFileResponse.getConfig2()).get();
                                                                    configFileList.add(new ConfigFile(hkFile, currentDate));

                                                                    File chinaFile = new DownloadFile(Constants.TAG_CHINA_SERVER).execute(configFileResponse.getConfig1()).get();
                                                                    configFileList.add(new ConfigFile(chinaFile, currentDate));

                                                                    File usaFile = new DownloadFile(Constants.TAG_USA_SERVER).execute(configFileResponse.getConfig()).get();
                                                                    configFileList.add(new ConfigFile(usaFile, currentDate));

                                                                    // DownloadFile gives null for a download that failed
                                                                    if (hkFile == null || chinaFile == null || usaFile == null) {
                                                                        // The entries were added even when a file is null,
                                                                        // but the list is dropped here, so the preferences
                                                                        // keep whatever config list they held before.
                                                                        return "Download failed";
                                                                    }
                                                                    // Only when all three files exist is the list
                                                                    // serialised through ConfigList.toString and saved.
                                                                    configList.setConfigFiles(configFileList);
                                                                    //Put data get from server to Shared Preferences
                                                                    SharedPreferencesManager.getPreferenceManagerInstance().putConfigListToShared(configList.toString());
                                                                    // Returning null tells onPostExecute that the step
                                                                    // succeeded; any non-null string is treated as the
                                                                    // error message.
                                                                    return null;
                                                                } catch (InterruptedException | ExecutionException e) {
                                                                    e.printStackTrace();
                                                                    // An interrupted wait or a failed download task
                                                                    // becomes its exception text, for example a class
                                                                    // name followed by a message.
                                                                    return e.toString();
                                                                }
                                                            }

                                                            // A null error leads to the only success callback in
                                                            // the whole chain; a non-null error is passed on to
                                                            // the error callback unchanged.
                                                            @Override
                                                            protected void onPostExecute(String error) {
                                                                //Notify the listener that the downloading has finished
                                                                if (error == null) {
                                                                    onFinishedDownloadingListener.onSuccessDownloadingServiceCallback();
                                                                } else {
                                                                    onFinishedDownloadingListener.onErrorDownloadingServiceCallback(error);
                                                                }
                                                            }
                                                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                    } else {
                                                        // The status text itself becomes the error message,
                                                        // for example "failed" rather than a description.
                                                        onFinishedDownloadingListener.onErrorDownloadingServiceCallback(response.body().getStatus());
                                                    }
                                                } else {
                                                    onFinishedDownloadingListener.onErrorDownloadingServiceCallback(response.message());
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<GetConfigFileResponse> call, Throwable t) {
                                                // Transport failures, such as no connection or an
                                                // unparsable body, report the throwable's message,
                                                // which can be null.
                                                onFinishedDownloadingListener.onErrorDownloadingServiceCallback(t.getMessage());
                                            }
                                        });
                                        // Each of these debug logs runs right after its enqueue
                                        // and before its reply, so a complete chain logs 3, then
                                        // 2, then 1.
                                        Log.d(TAG, "onResponse: 1");
                                    } else {
                                        onFinishedDownloadingListener.onErrorDownloadingServiceCallback(response.body().getStatus());
                                    }
                                } else {
                                    onFinishedDownloadingListener.onErrorDownloadingServiceCallback(response.message());
                                }
                            }

                            @Override
                            public void onFailure(Call<GetSubscriptionDetailsResponse> call, Throwable t) {
                                // A failed subscription request never starts the config request,
                                // so no time left is stored.
                                onFinishedDownloadingListener.onErrorDownloadingServiceCallback(t.getMessage());
                            }
                        });
                        Log.d(TAG, "onResponse: 2");
                    } else {
                        onFinishedDownloadingListener.onErrorDownloadingServiceCallback(response.body().getStatus());
                    }
                } else {
                    onFinishedDownloadingListener.onErrorDownloadingServiceCallback(response.message());
                }
            }

            @Override
            public void onFailure(Call<ClientDetailsResponse> call, Throwable t) {
                // A failure here stops the chain before any password, note or preference is
                // written.
                onFinishedDownloadingListener.onErrorDownloadingServiceCallback(t.getMessage());
            }
        });
        Log.d(TAG, "onResponse: 3");
    }


    /**
     * Hands each config file to startConfigImport as a file URI, in list order. The sync date is
     * stored once, after the loop, so it is recorded only after the whole batch has been passed
     * on.
     */
    private void convertConfigFiles(List<ConfigFile> configFiles, String currentDateSync, Context context) {
        for (ConfigFile configFileObj : configFiles) {
            startConfigImport(context, Uri.fromFile(configFileObj.getmFile()));
            Log.d(TAG, "convertConfigFiles: " + configFileObj.getmFile().toString());
        }
        SharedPreferencesManager.getPreferenceManagerInstance().putCurrentDateSync(currentDateSync);
    }

    private void startConfigImport(Context context, Uri fileUri) {
    }
}
