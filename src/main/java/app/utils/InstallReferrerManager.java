/*
 * Fetches the install referrer once, stores it under the "install_referrer" preference, then asks
 * AnalyticsReporter to activate the device. The client lives in a static field. The listener
 * callbacks read it back through getReferrerClient, and the service-disconnected callback clears
 * it.
 */
package app.utils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.base.common.base.BaseApplication;

import app.api.AnalyticsReporter;
import app.util.Logger;
import app.util.PreferenceUtils;

public class InstallReferrerManager {

    public static InstallReferrerClient referrerClient;

    public static void requestReferrer() {
        String referrerUrl = PreferenceUtils.getString("install_referrer");
        // The whole request is skipped when a value is already stored under this key.
        if (referrerUrl == null) {
            setReferrerClient(InstallReferrerClient.newBuilder(BaseApplication.getAppContext()).build());
            getReferrerClient().startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            try {
                                String referer = getReferrerClient().getInstallReferrer().getInstallReferrer();
                                // A null referrer is saved as an empty string, so a value is still
                                // written for the key.
                                PreferenceUtils.putString2("install_referrer", referer == null ? "" : referer);
                                // Activation runs only on this OK path, after the referrer has
                                // been saved.
                                AnalyticsReporter.INSTANCE.activateDevice(true, null);
                                // 断开
                                getReferrerClient().endConnection();
                            } catch (Exception e) {
                                Logger.logAppError("getInstallReferrer " + e.getMessage());
                                e.printStackTrace();
                            }
                            break;
                        // Falls through to the next case, so both codes end the connection without
                        // storing anything. Any other response code is ignored.
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            // API not available on the current Play Store app.
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            // Connection couldn't be established.
                            getReferrerClient().endConnection();
                            break;
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    // After this, getReferrerClient returns null until requestReferrer builds a
                    // new client.
                    setReferrerClient(null);
                }
            });
        }
    }

    public static InstallReferrerClient getReferrerClient() {
        return referrerClient;
    }

    public static void setReferrerClient(InstallReferrerClient referrerClient) {
        InstallReferrerManager.referrerClient = referrerClient;
    }
}
