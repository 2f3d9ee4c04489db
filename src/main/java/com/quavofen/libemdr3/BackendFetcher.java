/*
 * Fetches back-office data on a separate thread and, when the inherited check reports success,
 * loads the materials repository with the app settings.
 */
package com.quavofen.libemdr3;

import android.content.Context;

import backoffice.BackOfficeChecker;
import com.quavofen.libmaterials.MaterialsRepository;
import com.quavofen.mylib.android.AppUtils;

public class BackendFetcher extends BackOfficeChecker {
    /**
     * Registers the broadcast action names from EmdrIntentKeys for the success, version and error
     * outcomes of the inherited checker.
     */
    public BackendFetcher() {
        super();
        setSuccessAction(EmdrIntentKeys.broadcastBackOfficeRetrieved);
        setVersionAction(EmdrIntentKeys.broadcastBackOfficeVersion);
        setErrorAction(EmdrIntentKeys.broadcastBackOfficeError);
    }

    /**
     * Each call starts a new thread and returns at once, so repeated calls can run checks
     * concurrently.
     */
    public void fetch() {
        AppUtils.logCurrentCaller();
        new FetchThread().start();
    }

    class FetchThread extends Thread {
        public void run() {
            Context context = Common.getAppContext();
            String appName = Common.getAppKey();
            String appVersion = AppInfo.getVersionName(context);
            String deviceId = "";
            if (check(context, appName, appVersion, deviceId)) {
                MaterialsRepository.getInstance().load(context, Common.getSettings());
            }
        }
    }
}
